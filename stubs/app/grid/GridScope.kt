// Stand-in for Compose's LazyGridScopeImpl (named app.grid.GridScope in the tree): the grid's item intervals.
package app.grid

import app.collections.GrowableList

class GridScope {
    /** Compose's MutableIntervalList: the intervals in order, and how many items they hold together. */
    class Intervals {
        @JvmField var totalSize = 0
        @JvmField val entries = GrowableList()
    }

    @JvmField val intervals = Intervals()
}
