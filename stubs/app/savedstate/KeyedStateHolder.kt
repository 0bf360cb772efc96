// Stand-in for Compose's SaveableStateHolderImpl (named app.savedstate.KeyedStateHolder in the tree): the saved states by key and the registries of the keys now shown.
package app.savedstate

class KeyedStateHolder {
    @JvmField
    val savedStates: MutableMap<Any?, Map<String, List<Any?>>> = LinkedHashMap()

    @JvmField
    val registries: MutableMap<Any?, StateEntry> = LinkedHashMap()
}
