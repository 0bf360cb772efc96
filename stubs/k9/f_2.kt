// Stand-in for an obfuscated merged Pigeon reply (k9.f_2): kind 17 = MapsCallbackApi.getTileOverlayTile's reply to an app.miniapp.n_2 result.
package k9

import app.miniapp.n_2
import io.flutter.plugin.common.BasicMessageChannel

class f_2(private val kind: Int, private val a: Any, private val b: Any) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        if (kind != 17) throw UnsupportedOperationException("f_2 kind $kind")
        val result = a as n_2
        val channelName = b as String
        if (reply is List<*>) {
            when {
                reply.size > 1 -> result.b(IllegalStateException("${reply[0]}: ${reply[1]}"))
                reply[0] == null -> result.b(IllegalStateException("null-error: Flutter api returned null value for non-null return value."))
                else -> result.a(reply[0])
            }
        } else {
            result.b(IllegalStateException("channel-error: Unable to establish connection on channel: $channelName"))
        }
    }
}
