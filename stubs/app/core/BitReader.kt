// Stand-in for Media3's ParsableBitArray (named app.core.BitReader in the tree): most-significant-bit-first reads from a byte array.
package app.core

class BitReader(@JvmField val data: ByteArray, private val byteLimit: Int = data.size) {
    private var bitPosition = 0

    constructor(byteLimit: Int, data: ByteArray) : this(data, byteLimit)

    fun bitsLeft(): Int = byteLimit * 8 - bitPosition

    fun readBits(count: Int): Int {
        var value = 0
        repeat(count) { value = (value shl 1) or (if (readFlag()) 1 else 0) }
        return value
    }

    fun readFlag(): Boolean {
        check(bitPosition < byteLimit * 8)
        val bit = (data[bitPosition / 8].toInt() shr (7 - bitPosition % 8)) and 1
        bitPosition++
        return bit == 1
    }

    fun skipFlag() = skipBits(1)

    fun readBit(): Boolean = readFlag()

    fun skipBit() = skipFlag()

    fun skipBits(count: Int) {
        bitPosition += count
        check(bitPosition <= byteLimit * 8)
    }
}
