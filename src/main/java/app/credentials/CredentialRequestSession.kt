/*
 * Keeps the state of one credential request that the sign-in case of DispatchFunction reads, with
 * a result receiver built on a Handler for the main looper.
 */
package app.credentials

import android.content.Context
import android.os.CancellationSignal
import android.os.Handler
import android.os.Looper
import callbacks.BaseCallbackSession
import credentialapi.CredentialCallback
import dispatch.MainHandlerCallback
import java.util.concurrent.Executor

class CredentialRequestSession(context: Context) : BaseCallbackSession(context) {
    var resultCallback: CredentialCallback? = null
    var executor: Executor? = null
    var cancellationSignal: CancellationSignal? = null
    val appContext = context
    val resultReceiver = MainHandlerCallback(this, Handler(Looper.getMainLooper()), 2)
}
