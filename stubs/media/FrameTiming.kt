// Stand-in for Media3's TimestampIterator (named media.FrameTiming in the tree): the presentation times of a still image's frames.
package media

class FrameTiming(private val startUs: Long, private val stepUs: Long, private val count: Int) {
    private var index = 0

    fun hasNext(): Boolean = index < count

    fun next(): Long = startUs + stepUs * index++
}
