// Stand-in for Guava's/Dagger's Supplier (named provider.ValueProvider in the tree).
package provider

fun interface ValueProvider {
    fun get(): Any?
}
