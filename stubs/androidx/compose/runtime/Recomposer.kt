// Stand-in for Compose's Recomposer: state, the lock its fields are read under, the effect job and the
// changes waiting for the next pass. b = lock, c = effect job, d = close cause, g = pending changes,
// q = the awaiting work continuation, t = the state.
package androidx.compose.runtime

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job

class Recomposer {
    enum class State { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }

    class StateHolder(@JvmField var value: State) {
        fun i(state: State) {
            value = state
        }

        /** i, as app.composition callers name it. */
        fun update(state: State) = i(state)
    }

    class Changes {
        @JvmField val all = LinkedHashSet<Any?>()
        fun a(element: Any?) {
            all.add(element)
        }
    }

    @JvmField val b = Any()
    @JvmField var c: Job? = null
    @JvmField var d: Throwable? = null
    @JvmField val g = Changes()
    @JvmField var q: CancellableContinuation<Unit>? = null
    @JvmField val t = StateHolder(State.Inactive)

    /** The lock, state and close cause under their readable names (compose.Recomposer callers). */
    val stateLock: Any get() = b
    val state: StateHolder get() = t
    var closeCause: Throwable?
        get() = d
        set(value) {
            d = value
        }

    fun deriveStateLocked(): CancellableContinuation<Unit>? = t()

    /** The continuation waiting for work, taken when changes are pending; null otherwise. */
    fun t(): CancellableContinuation<Unit>? {
        if (g.all.isEmpty()) return null
        val waiting = q
        q = null
        return waiting
    }
}
