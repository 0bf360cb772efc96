// Stand-in for Compose runtime's composition stack-trace tracker (named app.changes.GroupPathTracker): the group entries recorded while composing.
package app.changes

class GroupPathTracker {
    @JvmField val entries = ArrayList<Any?>()

    /** The recorded entries, starting with the one for the given group index when known. */
    fun entriesFrom(index: Int?): List<Any?> {
        if (index == null) return entries.toList()
        val start = entries.indexOfFirst { it is app.groups.GroupEntry && it.index == index }
        return if (start < 0) entries.toList() else entries.subList(start, entries.size).toList()
    }
}
