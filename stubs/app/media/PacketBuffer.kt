// Stand-in for Media3's ParsableByteArray (named app.media.PacketBuffer in the tree): big-endian reads from a byte array at a moving position.
package app.media

class PacketBuffer(@JvmField val data: ByteArray, @JvmField val limit: Int = data.size) {
    @JvmField
    var position: Int = 0

    fun setPosition(position: Int) {
        require(position in 0..limit)
        this.position = position
    }

    fun bytesLeft(): Int = limit - position

    fun readUnsignedByte(): Int = data[position++].toInt() and 0xff

    fun readInt(): Int =
        (readUnsignedByte() shl 24) or (readUnsignedByte() shl 16) or (readUnsignedByte() shl 8) or readUnsignedByte()

    /** Copies [length] bytes from the position into [buffer] from [offset] on. */
    fun readBytes(offset: Int, buffer: ByteArray, length: Int) {
        System.arraycopy(data, position, buffer, offset, length)
        position += length
    }
}
