// Stand-in for the Compose tooling's path collector (named app.support.PathBuilder in the tree): the group indexes from the root down to a group, then the slot index.
package app.support

import app.runtime.GroupLayout
import app.tooling.SlotTable

object PathBuilder {
    @JvmStatic
    fun collect(reader: SlotTable.Reader, group: Int, slot: Int?): Collection<Any?> {
        val path = ArrayList<Any?>()
        var current = group
        while (current >= 0) {
            path.add(0, current)
            current = GroupLayout.parent(reader.groups, current)
        }
        if (slot != null) path.add(slot)
        return path
    }
}
