// Stand-in for Media3's Subtitle (subtitle.CueTimeline): cues by event time.
package subtitle

interface CueTimeline {
    fun getNextIndex(index: Long): Int
    fun numberOfItems(): Int
    fun getTimeAt(index: Int): Long
    fun getList(l1: Long): MutableList<*>
}
