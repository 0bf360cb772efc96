// Stand-in for Compose's SaveableStateRegistryImpl (obfuscated T0.e_2): b() = performSave, the values it holds by key.
package T0

class e_2(restored: Map<String, List<Any?>>?) {
    private val values: Map<String, List<Any?>> = restored?.toMap() ?: emptyMap()

    fun b(): Map<String, List<Any?>> = values.toMutableMap()
}
