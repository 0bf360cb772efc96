// Stand-in for Compose runtime-saveable's SaveableStateRegistry (named app.state.StateStore in the tree): value providers by key.
package app.state

class StateStore {
    private val providers = LinkedHashMap<String, MutableList<() -> Any?>>()

    fun interface Entry {
        fun remove()
    }

    fun registerProvider(key: String, provider: () -> Any?): Entry {
        providers.getOrPut(key) { ArrayList() }.add(provider)
        return Entry { providers[key]?.remove(provider) }
    }

    /** What each key's providers give now. */
    fun performSave(): Map<String, List<Any?>> = providers.mapValues { (_, list) -> list.map { it() } }
}
