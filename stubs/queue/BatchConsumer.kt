// Stand-in for the media library's consumer of reordered buffers (named queue.BatchConsumer in the tree).
package queue

import media.ByteReader

fun interface BatchConsumer {
    fun consume(timestamp: Long, buffer: ByteReader)
}
