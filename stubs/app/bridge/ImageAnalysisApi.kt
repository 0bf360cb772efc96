// Stand-in for camera_android_camerax's Pigeon ImageAnalysis API and its channel handler (named app.bridge.ImageAnalysisApi / ImageAnalysisHandler in the tree).
package app.bridge

import app.core2.wrapError
import app.core2.wrapResult
import io.flutter.plugin.common.BasicMessageChannel

/** An image analysis use case: its resolution selector, target rotation and analyzer. */
class AnalysisUseCase(@JvmField val resolutionSelector: Any?, @JvmField var targetRotation: Long?) {
    @JvmField var analyzer: Any? = null
}

open class ImageAnalysisApi(@JvmField val codecHolder: ProxyApiRegistrar) {
    open fun pigeon_defaultConstructor(resolutionSelector: Any?, targetRotation: Long?): Any = AnalysisUseCase(resolutionSelector, targetRotation)

    open fun setAnalyzer(pigeon_instance: Any, analyzer: Any) {
        (pigeon_instance as AnalysisUseCase).analyzer = analyzer
    }

    open fun clearAnalyzer(pigeon_instance: Any) {
        (pigeon_instance as AnalysisUseCase).analyzer = null
    }

    open fun setTargetRotation(pigeon_instance: Any, rotation: Long) {
        (pigeon_instance as AnalysisUseCase).targetRotation = rotation
    }
}

/** Index 0 constructor, 1 setAnalyzer, 2 clearAnalyzer, 3 setTargetRotation. */
class ImageAnalysisHandler(private val api: ImageAnalysisApi, private val index: Int) : BasicMessageChannel.MessageHandler<Any> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        val answer = try {
            val args = message as List<*>
            when (index) {
                0 -> {
                    val instance = api.pigeon_defaultConstructor(args[1], (args.getOrNull(2) as Number?)?.toLong())
                    api.codecHolder.addDartCreatedInstance(instance, (args[0] as Number).toLong())
                    wrapResult(null)
                }
                1 -> wrapResult(api.setAnalyzer(api.codecHolder.resolve(args[0]), args[1]!!).let { null })
                2 -> wrapResult(api.clearAnalyzer(api.codecHolder.resolve(args[0])).let { null })
                else -> wrapResult(api.setTargetRotation(api.codecHolder.resolve(args[0]), (args[1] as Number).toLong()).let { null })
            }
        } catch (e: Throwable) {
            wrapError(e)
        }
        reply.reply(answer)
    }
}
