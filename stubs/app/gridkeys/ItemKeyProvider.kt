// Stand-in for the key lambda Compose's LazyGridScope.items(list, key) builds (named app.gridkeys.ItemKeyProvider): the key of the item at an index.
package app.gridkeys

class ItemKeyProvider(private val kind: Int, private val key: (Any?) -> Any?, private val items: List<*>) : (Any?) -> Any? {
    override fun invoke(index: Any?): Any? = key(items[index as Int])
}
