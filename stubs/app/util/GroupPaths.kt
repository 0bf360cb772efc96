// Stand-in for Compose runtime's group path builder (named app.util.GroupPaths): the entries from the root group down to a group.
package app.util

import app.groups.GroupEntry
import app.slots.GroupWriter

object GroupPaths {
    @JvmStatic
    fun collect(writer: GroupWriter, sourceInformation: Any?, group: Int, child: Int?): List<Any?> {
        val path = ArrayList<Any?>()
        var current = group
        while (current >= 0 && current < writer.keys.size) {
            path.add(0, GroupEntry(writer.keys[current], current))
            current = writer.parents.getOrElse(current) { -1 }
        }
        if (child != null) path.add(GroupEntry(null, child))
        return path
    }
}
