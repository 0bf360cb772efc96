// Stand-in for Compose's LazyGridScopeImpl.DefaultSpan (named app.grid.GridDefaults in the tree): each item spans one cell.
package app.grid

object GridDefaults {
    @JvmField val defaultSpan: (Any?, Any?) -> Any? = { _, _ -> 1 }
}
