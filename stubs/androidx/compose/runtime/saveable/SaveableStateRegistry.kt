// Stand-in for Compose's SaveableStateRegistry: a = whether a value can be saved.
package androidx.compose.runtime.saveable

fun interface SaveableStateRegistry {
    fun a(value: Any): Boolean
}
