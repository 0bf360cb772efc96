// Stand-in for the media library's buffers sharing one timestamp (named queue.TimedBatch in the tree); the queue orders them oldest first.
package queue

import media.ByteReader

class TimedBatch : Comparable<TimedBatch> {
    @JvmField var timestamp: Long = 0
    @JvmField val buffers: ArrayList<ByteReader> = ArrayList()

    override fun compareTo(other: TimedBatch): Int = timestamp.compareTo(other.timestamp)
}
