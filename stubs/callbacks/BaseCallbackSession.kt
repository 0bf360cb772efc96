// Stand-in for AndroidX credentials' CredentialProviderBaseController (named callbacks.BaseCallbackSession).
package callbacks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import app.credentials.CredentialCallback
import app.credentials.exceptions.CredentialException
import java.util.concurrent.Executor

/**
 * Any non-OK result reaches the callback as a user-cancelled error; without an executor it runs on
 * the calling thread.
 */
open class BaseCallbackSession(val context: Context) {
    var callback: CredentialCallback? = null
    var callbackExecutor: Executor? = null

    /** Hands a result the hidden activity sent back to the waiting callback on its executor. */
    open fun onFlowResult(resultCode: Int, data: Bundle?) {
        val cb = callback ?: return
        val run = Runnable {
            if (resultCode == android.app.Activity.RESULT_OK) cb.onResult(app.credentials.CredentialResponse(data))
            else cb.onError(CredentialException("android.credentials.GetCredentialException.TYPE_USER_CANCELED", "activity is cancelled by the user."))
        }
        callbackExecutor?.execute(run) ?: run.run()
    }

    companion object {
        @JvmStatic
        fun attachResultReceiver(receiver: ResultReceiver, intent: Intent, type: String) =
            app.callbacks.ActivityRequestHolder.put(receiver, intent, type)
    }
}
