package engines

import kotlinx.coroutines.flow.MutableStateFlow

/** Asks an engine to drop its session and start over. */
object ResetSignal

/**
 * An engine as its control loop holds it: [state] is its current state, [publish] hands that state
 * to [onPublish], and [signals] keeps what was sent to the engine until it takes it.
 */
class LoopEngine(initial: EngineState, private val onPublish: (EngineState) -> Unit) {
    val state = MutableStateFlow(initial)
    val signals = Signals()

    fun publish() {
        onPublish(state.value)
    }

    class Signals {
        val pending = ArrayDeque<Any>()

        @Synchronized
        fun emit(signal: Any) {
            pending.addLast(signal)
        }
    }
}
