// Stand-in for AndroidX recyclerview's DefaultItemAnimator (named animation.PendingChanges in the tree): the pending and running batches of item changes.
package animation

class PendingChanges : ChangeListener() {
    @JvmField val pendingRemovals = ArrayList<Any?>()
    @JvmField val pendingAdditions = ArrayList<Any?>()
    @JvmField val pendingMoves = ArrayList<Any?>()
    @JvmField val pendingChanges = ArrayList<Any?>()
    @JvmField val additionsList = ArrayList<ArrayList<Any?>>()
    @JvmField val movesList = ArrayList<ArrayList<Any?>>()
    @JvmField val changesList = ArrayList<ArrayList<Any?>>()
}
