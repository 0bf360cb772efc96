/*
 * Runs one action on the holder's CommandLoop, chosen by kind: 0 and 1 return its engine, 2 clears
 * the engine's exhausted latch and then settles the loop, and any other value emits a reset
 * signal; these last two return Unit.
 */
package app.vpn.tunnel

import command.CommandLoop

import engines.EngineState
import engines.ResetSignal

import holder.LoopHolder

class LoopAccessTask(
    val holder: LoopHolder,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (holder.loop as CommandLoop).engine
            }

            1 -> {
                (holder.loop as CommandLoop).engine
            }

            2 -> {
                val d = holder.loop as CommandLoop
                val engine = d.engine
                if (engine != null) {
                    synchronized(engine) {
                        val state = engine.state
                        // The latch is cleared on a copy while the engine lock is held, so other
                        // code that locks the engine cannot run between this change and publish.
                        state.value = (state.value as EngineState).copy(exhaustedLatch = false)
                        engine.publish()
                    }
                }
                // settle runs outside the lock, and it runs even when the engine is null.
                d.settle()
                Unit
            }

            else -> {
                val engine = (holder.loop as CommandLoop).engine
                if (engine != null) {
                    synchronized(engine) { engine.signals.emit(ResetSignal) }
                }
                Unit
            }
        }
    }
}
