// Stand-in for Compose's SaveableStateHolderImpl.RegistryHolder (named app.savedstate.StateEntry in the tree): a key's registry, written back to the saved states when the key leaves.
package app.savedstate

class StateEntry(@JvmField val key: Any?, private val performSave: () -> Map<String, List<Any?>>) {
    fun saveTo(states: MutableMap<Any?, Map<String, List<Any?>>>) {
        val saved = performSave()
        if (saved.isEmpty()) states.remove(key) else states[key] = saved
    }
}
