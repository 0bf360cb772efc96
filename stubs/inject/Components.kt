// Stand-ins for Firebase components' Provider and Lazy (named inject.ComponentProvider and inject.ComponentBox in the tree).
package inject

interface ComponentProvider {
    fun get(): Any
}

class ComponentBox(@JvmField val value: Any?)
