// Stand-in for AndroidX credentials' error-reporting lambda (named credentialflow.ResultCallbackAction): reports an error code to the callback on its executor.
package credentialflow

import app.credentials.CredentialCallback
import app.credentials.exceptions.CredentialException
import java.util.concurrent.Executor

class ResultCallbackAction(val executor: Executor, val callback: CredentialCallback, val code: Int) : () -> Unit {
    override fun invoke() {
        val error = when (code) {
            4 -> CredentialException("android.credentials.GetCredentialException.TYPE_UNKNOWN",
                "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.")
            else -> CredentialException("android.credentials.GetCredentialException.TYPE_UNKNOWN", "error code $code")
        }
        executor.execute { callback.onError(error) }
    }
}
