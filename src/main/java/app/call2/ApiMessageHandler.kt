/*
 * Handles one channel message according to kind. Kind 0 passes the first three string arguments to
 * CallHandler.updateCallDisplay and hands reply.j either listOf(null) or the
 * CallAlerts.errorDetails result for a caught Throwable. Any other kind wraps reply in
 * PlayRequest(reply, 7) and invokes it with a notReadyError failure while ConnectionMonitor is not
 * ready, otherwise with success(false).
 */
package app.call2

import app.audio.player.PlayRequest
import app.call.CallHandler
import app.connection.ConnectionMonitor

/** Channel message handler; [kind] selects which call-handler request a message carries. */
class ApiMessageHandler(
    private val target: ConnectRequest,
    private val kind: Int,
) : ge.b_2 {
    override fun f(o: Any?, reply: fe.a_2) {
        when (kind) {
            0 -> {
                val args = o as List<Any?>
                val first = args[0] as String
                val second = args[1] as String
                val third = args[2] as String
                val flag = args[3] as Boolean
                // Only the CallHandler cast and call are inside the try, so a short list or a
                // wrong element type above throws out of f with no reply.
                val list: List<Any?> = try {
                    val cb = target as CallHandler
                    cb.updateCallDisplay(first, second, third)
                    listOf(null)
                } catch (Throwable: Throwable) {
                    CallAlerts.errorDetails(Throwable)
                }
                reply.j(list)
            }
            else -> {
                val callId = (o as List<Any?>)[0] as String
                val callback = PlayRequest(reply, 7)
                target as CallHandler
                if (!ConnectionMonitor.isReady()) {
                    callback.invoke(Result.failure<Boolean>(CallAlerts.notReadyError()))
                } else {
                    callback.invoke(Result.success(false))
                }
            }
        }
    }
}
