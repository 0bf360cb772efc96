// Stand-in for Media3's Id3Decoder (named id3.TagDecoder in the tree): splits an ID3v2 tag into its frames (id and raw body).
package id3

import metadata.JsonLong

class TagDecoder(private val filter: TagFrameFilter?) {
    class Frame(@JvmField val id: String, @JvmField val data: ByteArray)

    /** The tag's frames, or null when data does not start with a supported ID3v2 header. */
    fun decode(size: Int, data: ByteArray): JsonLong? {
        if (size < 10 || data[0] != 'I'.code.toByte() || data[1] != 'D'.code.toByte() || data[2] != '3'.code.toByte()) return null
        val major = data[3].toInt()
        if (major < 2 || major > 4) return null
        val idLength = if (major == 2) 3 else 4
        val headerLength = if (major == 2) 6 else 10
        val frames = ArrayList<Any?>()
        var pos = 10
        while (pos + headerLength <= size) {
            if (data[pos].toInt() == 0) break
            val frameSize = when (major) {
                2 -> (u(data, pos + 3) shl 16) or (u(data, pos + 4) shl 8) or u(data, pos + 5)
                3 -> (u(data, pos + 4) shl 24) or (u(data, pos + 5) shl 16) or (u(data, pos + 6) shl 8) or u(data, pos + 7)
                else -> (u(data, pos + 4) shl 21) or (u(data, pos + 5) shl 14) or (u(data, pos + 6) shl 7) or u(data, pos + 7)
            }
            val bodyStart = pos + headerLength
            if (frameSize < 0 || bodyStart + frameSize > size) break
            val id3 = if (idLength == 4) u(data, pos + 3) else 0
            if (filter == null || filter.evaluate(major, u(data, pos), u(data, pos + 1), u(data, pos + 2), id3)) {
                frames.add(Frame(String(data, pos, idLength, Charsets.ISO_8859_1), data.copyOfRange(bodyStart, bodyStart + frameSize)))
            }
            pos = bodyStart + frameSize
        }
        return JsonLong(frames)
    }

    private fun u(data: ByteArray, index: Int): Int = data[index].toInt() and 0xFF
}
