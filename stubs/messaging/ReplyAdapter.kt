// Stand-in for Flutter's KeyEventChannel reply (named messaging.ReplyAdapter in the tree): reads "handled" from the framework's map; no answer counts as not handled.
package messaging

import io.flutter.plugin.common.BasicMessageChannel
import replies.ReplyBridge

class ReplyAdapter(private val bridge: ReplyBridge, private val kind: Int) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        val handled = (reply as? Map<*, *>)?.get("handled") as? Boolean ?: false
        bridge.onFrameworkResponse(handled)
    }
}
