// Stand-in for AndroidX credentials' BeginSignIn controller (named app.credential.signin.BeginSignInController in the tree): the context that launches the sign-in UI, the receiver its result comes back to, and where errors are reported.
package app.credential.signin

import android.content.Context
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import app.credentials.CredentialRequest
import app.credentials.exceptions.CredentialException
import app.listeners.AudioRequest
import java.util.concurrent.Executor

class BeginSignInController(@JvmField val context: Context, @JvmField val resultReceiver: ResultReceiver) {
    @JvmField
    var executor: Executor? = null

    @JvmField
    var callback: AudioRequest? = null

    constructor(context: Context) : this(context, ResultReceiver(Handler(Looper.getMainLooper())))

    /** Without the sign-in service there is no account to offer: the callback hears so unless cancelled. */
    fun start(request: CredentialRequest, signal: CancellationSignal?, executor: Executor, callback: AudioRequest) {
        this.executor = executor
        this.callback = callback
        if (signal?.isCanceled == true) return
        executor.execute { callback.onError(CredentialException("android.credentials.GetCredentialException.TYPE_NO_CREDENTIAL", "No credentials available")) }
    }
}
