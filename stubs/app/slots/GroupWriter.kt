// Stand-in for Compose runtime's SlotWriter (named app.slots.GroupWriter): group keys and parents, and the group the writer stands at.
package app.slots

class GroupWriter {
    @JvmField val keys = ArrayList<Any?>()
    @JvmField val parents = ArrayList<Int>()
    @JvmField var currentGroup = 0

    fun advanceBy(amount: Int) {
        val target = currentGroup + amount
        require(target >= 0 && target <= keys.size) { "Cannot seek outside the current group" }
        currentGroup = target
    }

    fun anchorIndex(anchor: GroupAnchor): Int = anchor.location
}
