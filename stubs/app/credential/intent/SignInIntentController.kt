// Stand-in for AndroidX credentials' sign-in intent controller (named app.credential.intent.SignInIntentController in the tree): the context that launches the sign-in UI, the receiver its result comes back to, and where errors are reported.
package app.credential.intent

import android.content.Context
import android.os.ResultReceiver
import app.listeners.AudioRequest
import java.util.concurrent.Executor

class SignInIntentController(@JvmField val context: Context, @JvmField val resultReceiver: ResultReceiver) {
    @JvmField
    var executor: Executor? = null

    @JvmField
    var callback: AudioRequest? = null
}
