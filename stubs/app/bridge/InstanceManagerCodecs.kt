// Stand-in for the camera plugin's Pigeon codec holder: the standard message codec, made once.
package app.bridge

import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

object InstanceManagerCodecs {
    @JvmField val codec: Lazy<MessageCodec<Any?>> = lazy { StandardMessageCodec.INSTANCE as MessageCodec<Any?> }
}
