// Stand-in for Media3's ParsableByteArray (named mediautil.CompletionCallback in the tree): a byte array read at a position up to a limit.
package mediautil

open class CompletionCallback(size: Int) {
    @JvmField var data: ByteArray = ByteArray(size)
    @JvmField var position: Int = 0
    @JvmField var limit: Int = size

    fun reset(size: Int) {
        data = if (data.size < size) ByteArray(size) else data
        position = 0
        limit = size
    }

    fun setPosition(position: Int) {
        require(position in 0..limit)
        this.position = position
    }

    fun setLimit(limit: Int) {
        require(limit in 0..data.size)
        this.limit = limit
    }

    fun bytesLeft(): Int = limit - position

    fun skipBytes(count: Int) = setPosition(position + count)

    fun readUnsignedInt24(): Int {
        val value = (u(0) shl 16) or (u(1) shl 8) or u(2)
        position += 3
        return value
    }

    fun readUnsignedInt(): Long {
        val value = (u(0).toLong() shl 24) or (u(1).toLong() shl 16) or (u(2).toLong() shl 8) or u(3).toLong()
        position += 4
        return value
    }

    fun readInt(): Int {
        val value = (u(0) shl 24) or (u(1) shl 16) or (u(2) shl 8) or u(3)
        position += 4
        return value
    }

    /** Four bytes of which only the low 7 bits count (ID3 sizes). */
    fun readSynchSafeInt(): Int {
        val value = (u(0) shl 21) or (u(1) shl 14) or (u(2) shl 7) or u(3)
        position += 4
        return value
    }

    private fun u(offset: Int): Int = data[position + offset].toInt() and 0xFF
}
