// Stand-in for camera_android_camerax's generated CameraControl message handlers (obfuscated le.a0_2; kind 0 enableTorch, 1 setZoomRatio, 2 startFocusAndMetering, 3 cancelFocusAndMetering, 4 setExposureCompensationIndex).
package le

import app.core2.wrapError
import app.core2.wrapResult
import io.flutter.plugin.common.BasicMessageChannel

class a0_2(@JvmField val api: j_2, @JvmField val kind: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<Any?>
        val instance = api.a.resolve(args[0])
        val answer: (Result<Any?>) -> Unit = { result ->
            val error = result.exceptionOrNull()
            reply.reply(if (error != null) wrapError(error) else wrapResult(result.getOrNull()))
        }
        when (kind) {
            0 -> api.enableTorch(instance, args[1] as Boolean) { answer(it.map { null }) }
            1 -> api.setZoomRatio(instance, args[1] as Double) { answer(it.map { null }) }
            2 -> api.startFocusAndMetering(instance, api.a.resolve(args[1])) { answer(it) }
            3 -> api.cancelFocusAndMetering(instance) { answer(it.map { null }) }
            else -> api.setExposureCompensationIndex(instance, (args[1] as Number).toLong()) { answer(it) }
        }
    }
}
