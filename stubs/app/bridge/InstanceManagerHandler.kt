// Stand-in for the camera plugin's Pigeon instance-manager handlers: op 0 removeStrongReference([id]), op 1 clear(); replies [result] or [error class, message, details].
package app.bridge

import io.flutter.plugin.common.BasicMessageChannel

class InstanceManagerHandler(private val manager: InstanceManager, private val op: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val wrapped: List<Any?> = try {
            if (op == 0) {
                manager.removeStrongReference(((message as List<*>)[0] as Number).toLong())
            } else {
                manager.clear()
            }
            listOf(null)
        } catch (e: Throwable) {
            listOf(e.javaClass.simpleName, e.toString(), "Cause: " + e.cause + ", Stacktrace: " + android.util.Log.getStackTraceString(e))
        }
        reply.reply(wrapped)
    }
}
