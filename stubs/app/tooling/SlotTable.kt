// Stand-in for Compose runtime's SlotTable: group records (5 ints each), slot values, and each group's object (key, node or data), read through readers.
package app.tooling

import app.runtime.GroupLayout

class SlotTable(
    @JvmField val groups: IntArray,
    @JvmField val groupsSize: Int,
    @JvmField val slots: Array<Any?>,
    @JvmField val slotsSize: Int,
    @JvmField val groupObjects: Array<Any?>,
) {
    @JvmField var readers = 0

    fun openReader(): Reader {
        readers++
        return Reader(this)
    }

    class Reader(private val table: SlotTable) {
        @JvmField val groups: IntArray = table.groups
        @JvmField val groupsSize: Int = table.groupsSize
        @JvmField val slotsSize: Int = table.slotsSize
        private var closed = false

        fun hasGroupObject(group: Int): Boolean = table.groupObjects[group] != null

        fun groupObject(group: Int): Any? = table.groupObjects[group]

        fun slotAt(group: Int, index: Int): Any? = table.slots[GroupLayout.dataIndex(groups, group) + index]

        fun close() {
            if (!closed) {
                closed = true
                table.readers--
            }
        }
    }
}
