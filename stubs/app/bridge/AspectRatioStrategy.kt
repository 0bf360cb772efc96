// Stand-in for camera_android_camerax's Pigeon AspectRatioStrategy API and its channel handler (named app.bridge.AspectRatioStrategy / AspectRatioStrategyHandler in the tree).
package app.bridge

import app.core2.wrapError
import app.core2.wrapResult
import io.flutter.plugin.common.BasicMessageChannel

/** A strategy is its preferred ratio (0 = 4:3, 1 = 16:9) and its fallback rule (1 = auto). */
class RatioStrategy(@JvmField val preferredAspectRatio: Any?, @JvmField val fallbackRule: Any?)

open class AspectRatioStrategy(@JvmField val pigeonRegistrar: ProxyApiRegistrar) {
    open fun pigeon_defaultConstructor(preferredAspectRatio: Any?, fallbackRule: Any?): Any = RatioStrategy(preferredAspectRatio, fallbackRule)

    open fun ratio_16_9FallbackAutoStrategy(): Any = RatioStrategy(1L, 1L)

    open fun ratio_4_3FallbackAutoStrategy(): Any = RatioStrategy(0L, 1L)

    open fun getFallbackRule(pigeon_instance: Any): Any? = (pigeon_instance as RatioStrategy).fallbackRule

    open fun getPreferredAspectRatio(pigeon_instance: Any): Any? = (pigeon_instance as RatioStrategy).preferredAspectRatio
}

/** Index 0 constructor, 1 16:9 auto, 2 4:3 auto, 3 getFallbackRule, 4 getPreferredAspectRatio. */
class AspectRatioStrategyHandler(private val api: AspectRatioStrategy, private val index: Int) : BasicMessageChannel.MessageHandler<Any> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        val answer = try {
            val args = message as List<*>
            val registrar = api.pigeonRegistrar
            when (index) {
                0 -> wrapResult(registrar.addDartCreatedInstance(api.pigeon_defaultConstructor(args[1], args[2]), (args[0] as Number).toLong()).let { null })
                1 -> wrapResult(registrar.addDartCreatedInstance(api.ratio_16_9FallbackAutoStrategy(), (args[0] as Number).toLong()).let { null })
                2 -> wrapResult(registrar.addDartCreatedInstance(api.ratio_4_3FallbackAutoStrategy(), (args[0] as Number).toLong()).let { null })
                3 -> wrapResult(api.getFallbackRule(registrar.resolve(args[0])))
                else -> wrapResult(api.getPreferredAspectRatio(registrar.resolve(args[0])))
            }
        } catch (e: Throwable) {
            wrapError(e)
        }
        reply.reply(answer)
    }
}
