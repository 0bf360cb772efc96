// Stand-in for AndroidX emoji2's MetadataListReader (named metadata.MetadataReader in the tree): finds the emoji metadata ("Emji" in the font's "meta" table).
package metadata

import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

object MetadataReader {
    private fun tag(s: String) = s.fold(0) { acc, c -> (acc shl 8) or c.code }

    @JvmStatic
    fun read(font: ByteBuffer): ByteBuffer {
        val buffer = font.duplicate().order(ByteOrder.BIG_ENDIAN)
        val tables = buffer.getShort(4).toInt() and 0xffff
        var metaOffset = -1L
        for (i in 0 until tables) {
            val record = 12 + i * 16
            if (buffer.getInt(record) == tag("meta")) metaOffset = buffer.getInt(record + 8).toLong() and 0xffffffffL
        }
        if (metaOffset < 0) throw IOException("Cannot read metadata.")
        val maps = buffer.getInt(metaOffset.toInt() + 12)
        for (i in 0 until maps) {
            val map = metaOffset.toInt() + 16 + i * 12
            if (buffer.getInt(map) == tag("Emji")) {
                buffer.position(metaOffset.toInt() + buffer.getInt(map + 4))
                return buffer.slice().order(ByteOrder.LITTLE_ENDIAN)
            }
        }
        throw IOException("Cannot read metadata.")
    }
}
