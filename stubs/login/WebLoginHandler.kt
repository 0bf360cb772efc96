// Stand-in for the login SDK's web login method handler: reads a result bundle and reports completion.
package login

import android.os.Bundle
import sdk.SdkException

open class WebLoginHandler {
    @JvmField var lastResult: Bundle? = null
    @JvmField var lastError: SdkException? = null

    /** Rejects a bundle that carries an error, as the SDK does. */
    open fun processResult(request: LoginRequest, values: Bundle) {
        val error = values.getString("error") ?: values.getString("error_type")
        if (error != null) throw SdkException(values.getString("error_description") ?: error)
    }

    open fun onComplete(request: LoginRequest, values: Bundle?, error: SdkException?) {
        lastResult = values
        lastError = error
    }
}
