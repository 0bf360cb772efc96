// Stand-in for the content-type lambda Compose's LazyGridScope.items(list) builds (named app.contenttype.ContentTypeProvider): the type of the item at an index.
package app.contenttype

class ContentTypeProvider(private val items: List<*>, private val kind: Int) : (Any?) -> Any? {
    /** Kind 17: items() was given no contentType, so every item has Compose's default type, null. */
    override fun invoke(index: Any?): Any? {
        items[index as Int]
        return null
    }
}
