// Stand-in for Compose's LazyGridInterval (named app.grid.content.GridIntervalContent in the tree): one items() call's key, span, type and content.
package app.grid.content

class GridIntervalContent(
    @JvmField val key: Any?,
    @JvmField val span: Any?,
    @JvmField val type: Any?,
    @JvmField val item: Any?,
)
