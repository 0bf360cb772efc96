/*
 * Checks whether a credential flow has been cancelled and logs whether the signal was missing or
 * already cancelled. It runs a callback only when that check passes, and tests whether a request
 * carries any SignInOption.
 */
package app.credential.flow

import android.os.CancellationSignal
import android.util.Log
import app.credential.option.SignInOption
import app.credentials.CredentialRequest

object CredentialRequestUtils {
    @JvmStatic
    fun isCancelled(cancellationSignal: CancellationSignal?): Boolean {
        // A null signal counts as not cancelled, so runIfNotCancelled still runs its callback;
        // only the log message differs.
        if (cancellationSignal != null) {
            if (cancellationSignal.isCanceled) {
                Log.i("PlayServicesImpl", "the flow has been canceled")
                return true
            }
            return false
        }
        Log.i("PlayServicesImpl", "No cancellationSignal found")
        return false
    }

    @JvmStatic
    fun runIfNotCancelled(cancellationSignal: CancellationSignal?, callback: Function0<Unit?>) {
        if (!isCancelled(cancellationSignal)) {
            callback()
        }
    }

    @JvmStatic
    fun hasSignInOption(request: CredentialRequest): Boolean {
        val credentialOptions = request.credentialOptions
        // Stops at the first SignInOption found; an empty option list returns false.
        for (credentialOption in credentialOptions) {
            if (credentialOption is SignInOption) {
                return true
            }
        }
        return false
    }
}
