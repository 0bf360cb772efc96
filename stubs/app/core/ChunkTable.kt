// Stand-in for Media3's ChunkIndex (named app.core.ChunkTable in the tree): the sizes, byte offsets, durations and start times of a stream's chunks.
package app.core

class ChunkTable(
    @JvmField val sizes: IntArray,
    @JvmField val offsets: LongArray,
    @JvmField val durationsUs: LongArray,
    @JvmField val timesUs: LongArray,
) {
    @JvmField
    val length: Int = sizes.size
}
