// Stand-in for a library state observer (named core.StateObserver) and the update it receives (core.StateUpdate).
package core

fun interface StateObserver {
    fun onUpdate(update: StateUpdate)
}

class StateUpdate(@JvmField val value: Any?)
