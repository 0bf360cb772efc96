// Stand-in for VideoEncoderSession's configure listener (named sessionlisteners.SessionCallback in the tree): a failed configure ends the session.
package sessionlisteners

import futures.FutureUtils
import session.EncoderSession

class SessionCallback(private val session: EncoderSession, @Suppress("UNUSED_PARAMETER") kind: Int) : FutureUtils.Callback {
    override fun onSuccess(value: Any?) {}

    override fun onFailure(error: Throwable) {
        android.util.Log.w("VideoEncoderSession", "VideoEncoder configuration failed.", error)
        session.terminateNow()
    }
}
