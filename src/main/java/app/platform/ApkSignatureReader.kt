package app.platform

import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

object ApkSignatureReader {
    private const val APK_SIGNING_BLOCK_MAGIC = "APK Sig Block 42"

    @JvmField
    val SIGNING_BLOCK_MAGIC: ByteArray = APK_SIGNING_BLOCK_MAGIC.toByteArray(Charsets.UTF_8)

    @JvmField
    val DEEP_LINK_ID_REGEX = Regex("^dl_[0-9A-Za-z_-]{22}$")

    /** Reads [size] bytes from absolute [offset], or null if the span is out of bounds. */
    @JvmStatic
    @Throws(IOException::class)
    fun readRange(file: RandomAccessFile, offset: Long, size: Int): ByteArray? {
        // The bounds are checked in Long arithmetic, so an out-of-range span returns null instead
        // of throwing EOFException.
        if (offset < 0 || size < 0 || offset + size > file.length()) return null
        val bytes = ByteArray(size)
        file.seek(offset)
        file.readFully(bytes)
        return bytes
    }

    /**
     * Reads the deep-link id stored in a custom APK-signing-block pair. Returns null when the
     * block or the pair is absent or the value does not match the expected format.
     */
    @JvmStatic
    fun readChannelId(file: RandomAccessFile): String? {
        val fileLength = file.length()
        // EOCD is at least 22 bytes and sits within the last ~64 KB (22 + max 65535 comment).
        if (fileLength < 22) return null
        // A 10,000-byte file is read whole. A 1 MB file reads only its last 65,557 bytes.
        val tailReadLen = minOf(fileLength, 22 + 65_535L).toInt()
        val tail = readRange(file, fileLength - tailReadLen, tailReadLen) ?: return null
        val buffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN)
        var eocd = -1
        // Scan backwards; the first signature whose comment length reaches the end of the file wins.
        for (i in tail.size - 22 downTo 0) {
            // 0x06054b50 is the ZIP end-of-central-directory signature. The comment length sits at
            // offset 20 and must end exactly at the end of the file, which rejects stray matches
            // inside the comment.
            if (buffer.getInt(i) == 0x06054b50 && i + 22 + (buffer.getShort(i + 20).toInt() and 0xFFFF) == tail.size) {
                eocd = i
                break
            }
        }
        if (eocd < 0) return null
        // The central-directory start is an unsigned 32-bit value at offset 16.
        val cdOffset = buffer.getInt(eocd + 16).toLong() and 0xFFFFFFFFL
        if (cdOffset >= fileLength) return null

        // APK Signing Block footer: uint64 block size, then the 16-byte magic, immediately
        // before the start of the central directory.
        if (cdOffset < 32) return null
        val footer = readRange(file, cdOffset - 24, 24) ?: return null
        if (!footer.sliceArray(8 until 24).contentEquals(SIGNING_BLOCK_MAGIC)) return null
        val blockSize =
            ByteBuffer.wrap(footer, 0, 8).order(ByteOrder.LITTLE_ENDIAN).long
        // The minimum of 24 means an empty pair area plus the footer. The 16 MiB cap keeps the
        // allocation bounded and makes the toInt below exact.
        if (blockSize !in 24..(16L * 1024 * 1024)) return null
        // For example, cdOffset 10,000 and blockSize 4,096 put the leading size field at 5,896.
        // The pairs then run from 5,904 for 4,072 bytes and end at 9,976, which is where the
        // footer starts.
        val lengthTrailerOffset = cdOffset - blockSize - 8
        if (lengthTrailerOffset < 0) return null
        val lengthTrailer = readRange(file, lengthTrailerOffset, 8) ?: return null
        if (ByteBuffer.wrap(lengthTrailer).order(ByteOrder.LITTLE_ENDIAN).long != blockSize) return null

        // Scan (id-value pairs) between the two length fields. Each pair is
        // `uint64 pair_len; uint32 id; value[pair_len-4]` with no padding.
        val pairsSize = (blockSize - 24).toInt()
        val pairs = readRange(file, lengthTrailerOffset + 8, pairsSize) ?: return null
        val it = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN)
        // 12 bytes is the smallest pair header: an 8-byte length plus a 4-byte id.
        while (it.remaining() >= 12) {
            val pairLen = it.long
            // pairLen is checked as a Long before toInt, so a huge length cannot wrap. remaining()
            // already excludes the length field.
            if (pairLen < 4 || pairLen > it.remaining()) return null
            val id = it.int
            val valueLen = (pairLen - 4).toInt()
            // Only the first pair with this id is read, and any later duplicates are ignored.
            if (id == 0x77616c6c) {
                val value = ByteArray(valueLen)
                it.get(value)
                // Trailing NUL padding is stripped before the format check ("dl_" plus 22
                // characters).
                return String(value, Charsets.UTF_8).trimEnd('\u0000').takeIf { s -> DEEP_LINK_ID_REGEX.matches(s) }
            }
            it.position(it.position() + valueLen)
        }
        return null
    }
}
