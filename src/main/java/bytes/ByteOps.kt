package bytes

/** Byte and word helpers for the GCM code. */
object ByteOps {
    /** Reads 8 bytes big-endian from [bytes] at [offset]. */
    fun readLong(offset: Int, bytes: ByteArray): Long {
        var v = 0L
        for (i in 0 until 8) v = (v shl 8) or (bytes[offset + i].toLong() and 0xFF)
        return v
    }

    /** Lower 64 bits of the carry-less product of [a] and [b]. */
    fun clmul(a: Long, b: Long): Long {
        var r = 0L
        for (i in 0 until 64) r = r xor (a and -((b ushr i) and 1L)).shl(i)
        return r
    }
}
