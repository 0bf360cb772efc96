// Stand-in for a Pigeon codec getter (obfuscated app.core2.O6_2): a() = the message codec of the Maps API.
package app.core2

import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

object O6_2 {
    @JvmStatic
    fun a(): MessageCodec<Any?> = StandardMessageCodec.INSTANCE
}
