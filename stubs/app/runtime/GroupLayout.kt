// Stand-in for Compose runtime's slot-table group layout helpers (named app.runtime.GroupLayout in the tree): each group is a 5-int record whose field 4 is where its slots start.
package app.runtime

object GroupLayout {
    const val SIZE = 5
    const val PARENT = 2
    const val DATA = 4

    @JvmStatic
    fun dataIndex(groups: IntArray, group: Int): Int = groups[group * SIZE + DATA]

    @JvmStatic
    fun parent(groups: IntArray, group: Int): Int = groups[group * SIZE + PARENT]
}
