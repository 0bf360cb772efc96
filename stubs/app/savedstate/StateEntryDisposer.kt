// Stand-in for the DisposableEffect result of Compose's SaveableStateProvider (named app.savedstate.StateEntryDisposer in the tree): on dispose the key's state is saved and its registry dropped.
package app.savedstate

class StateEntryDisposer(
    private val holder: KeyedStateHolder,
    private val key: Any?,
    private val entry: StateEntry,
    private val kind: Int,
) {
    fun dispose() {
        entry.saveTo(holder.savedStates)
        holder.registries.remove(key)
    }
}
