// Stand-in for the UI toolkit's saveable-state registry (named app.saved.ParcelableListStore in the tree): the value lists it keeps per key.
package app.saved

class ParcelableListStore(private val saved: Map<String, List<Any?>>) {
    /** A copy of the kept lists, taken when the state is saved. */
    fun snapshot(): Map<String, List<Any?>> = saved.toMap()
}
