// Stand-in for the login SDK's native-app login method handler: reads the app's result and reports success or the error.
package login

import android.os.Bundle
import sdk.SdkException

open class NativeLoginHandler {
    @JvmField var lastResult: Bundle? = null
    @JvmField var lastError: List<String?>? = null

    open fun processResult(request: LoginRequest, extras: Bundle) {
        val error = extras.getString("error") ?: extras.getString("error_type")
        if (error != null) throw SdkException(extras.getString("error_message") ?: error)
    }

    open fun handleResultOk(request: LoginRequest, extras: Bundle) {
        lastResult = extras
    }

    open fun handleResultError(request: LoginRequest, type: String?, message: String?, code: String?) {
        lastError = listOf(type, message, code)
    }
}
