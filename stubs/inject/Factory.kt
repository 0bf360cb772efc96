// Stand-in for Dagger/inject's Factory and Provider (inject.Factory, inject.ValueProvider).
package inject

interface Factory {
    fun create(): Any
}

fun interface ValueProvider {
    fun obtain(): Any?
}
