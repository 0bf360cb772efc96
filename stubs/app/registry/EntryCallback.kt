// Stand-in for the callback a Firebase messaging registry runs for a key it moved (named app.registry.EntryCallback in the tree).
package app.registry

fun interface EntryCallback {
    fun invoke(key: String)
}
