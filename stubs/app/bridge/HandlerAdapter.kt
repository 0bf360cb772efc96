// Stand-in for camera_android_camerax's generated ImageCapture message handlers (named app.bridge.HandlerAdapter in the tree; kind 0 defaultConstructor, 1 setFlashMode, 2 takePicture, 3 setTargetRotation).
package app.bridge

import app.core2.wrapError
import app.core2.wrapResult
import io.flutter.plugin.common.BasicMessageChannel

class HandlerAdapter(@JvmField val api: ApiHandler, @JvmField val kind: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<Any?>
        val registrar = api.registry
        try {
            when (kind) {
                0 -> {
                    api.pigeon_defaultConstructor((args[0] as Number).toLong(), registrar.resolve(args[1]), (args[2] as Number?)?.toLong(), args[3])
                    reply.reply(wrapResult(null))
                }
                1 -> {
                    api.setFlashMode(registrar.resolve(args[0]), args[1])
                    reply.reply(wrapResult(null))
                }
                2 -> api.takePicture(registrar.resolve(args[0])) { result ->
                    val error = result.exceptionOrNull()
                    reply.reply(if (error != null) wrapError(error) else wrapResult(result.getOrNull()))
                }
                else -> {
                    api.setTargetRotation(registrar.resolve(args[0]), (args[1] as Number).toLong())
                    reply.reply(wrapResult(null))
                }
            }
        } catch (exception: Throwable) {
            reply.reply(wrapError(exception))
        }
    }
}
