// Stand-in for the ready (kind 0) and release (kind 1) future resolvers of CameraX's VideoEncoderSession (named recorder.SessionFutureResolver).
package recorder

import androidx.concurrent.futures.CallbackToFutureAdapter
import session.EncoderSession

class SessionFutureResolver(private val session: EncoderSession, private val kind: Int) : CallbackToFutureAdapter.Resolver<Any> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any {
        if (kind == 0) session.readyCompleter = completer else session.releaseCompleter = completer
        return "VideoEncoderSession.${if (kind == 0) "ready" else "release"}"
    }
}
