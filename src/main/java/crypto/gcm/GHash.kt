/*
 * Computes GHASH over a stream of bytes with a fixed subkey H. update splits input into 16-byte
 * blocks and carries a partial block in buffer between calls. processBlock XORs each block into
 * the running value tag0/tag1 and multiplies the result by H. Bit-reversed forms of H, and the XOR
 * of its halves, are precomputed once, so each block needs six 64-bit carry-less products. Padding
 * and the length block are left to the caller.
 */
package crypto.gcm

import bytes.ByteOps

/*
Carry-less multiplication by H with Karatsuba in GF(2^128)
 */
class GHash(H: ByteArray) {
    var h0: Long
    var h1: Long
    var rH0: Long
    var rH1: Long
    /**
     * XOR of the two halves, used for the Karatsuba middle product. rMH equals reverse(mH),
     * because bit reversal distributes over XOR.
     */
    var mH: Long
    var rMH: Long
    var tag0: Long = 0
    var tag1: Long = 0
    /**
     * Holds up to 15 pending bytes; bufferLength is 0 whenever no partial block is waiting.
     */
    val buffer = ByteArray(16)
    var bufferLength = 0

    init {
        require(H.size == 16) { "H must be 16 bytes" }
        h0 = ByteOps.readLong(0, H)
        h1 = ByteOps.readLong(8, H)
        rH0 = java.lang.Long.reverse(h0)
        rH1 = java.lang.Long.reverse(h1)
        mH = h0 xor h1
        rMH = rH0 xor rH1
    }

    /**
     * Only the first length bytes of message are read; a length above message.size makes copyInto
     * throw.
     */
    fun update(length: Int, message: ByteArray) {
        var offset = 0
        var remainingLength = length
        // Tops up a pending partial block first. With bufferLength 10 and 20 new bytes, 6 bytes
        // complete the block, it is hashed, and the remaining 14 are buffered.
        if (bufferLength > 0) {
            val bufferTake = minOf(16 - bufferLength, remainingLength)
            message.copyInto(buffer, bufferLength, offset, offset + bufferTake)
            bufferLength += bufferTake
            offset += bufferTake
            remainingLength -= bufferTake
            // The block is still short of 16 bytes, so nothing is hashed yet.
            if (bufferLength < 16) return
            processBlock(ByteOps.readLong(0, buffer), ByteOps.readLong(8, buffer))
            bufferLength = 0
        }
        while (remainingLength >= 16) {
            processBlock(ByteOps.readLong(offset, message), ByteOps.readLong(offset + 8, message))
            offset += 16
            remainingLength -= 16
        }
        if (remainingLength > 0) {
            message.copyInto(buffer, 0, offset, offset + remainingLength)
            bufferLength = remainingLength
        }

    }

    fun processBlock(a0: Long, a1: Long) {
        // Adds the block into the running value before the multiply, giving (tag xor block) times
        // H.
        val b0 = a0 xor tag0
        val b1 = a1 xor tag1
        val rB1 = java.lang.Long.reverse(b1)
        val rB0 = java.lang.Long.reverse(b0)

        // Karatsuba split: two half products plus one product of the XORed halves, repeated below
        // on the bit-reversed inputs.
        val z00 = ByteOps.clmul(b1, h1)
        val z20 = ByteOps.clmul(b0, h0)
        val zm0 = ByteOps.clmul(b1 xor b0, mH)

        val rZB0 = ByteOps.clmul(rB1, rH1)
        val rZA0 = ByteOps.clmul(rB0, rH0)
        val rZM0 = ByteOps.clmul(rB1 xor rB0, rMH)

        // Reversing the products of the reversed inputs and shifting right by one supplies the
        // upper halves of the 128-bit products.
        val z2 = java.lang.Long.reverse(rZB0) ushr 1
        val z3 = java.lang.Long.reverse(rZA0) ushr 1
        val zm = java.lang.Long.reverse(rZM0 xor rZB0 xor rZA0) ushr 1
        val z1 = z2 xor (zm0 xor z00 xor z20)
        val w1 = z20 xor zm

        // Reduction modulo x^128 + x^7 + x^2 + x + 1
        val d0 = z00 shl 1
        val d1 = (z00 shl 58) xor (((z1 shl 1) or (z00 ushr 63)) xor (z00 shl 63))
        tag1 = ((w1 shl 1) or (z1 ushr 63)) xor d0 xor (d0 ushr 1) xor (d0 ushr 2) xor (d0 ushr 7) xor (d1 shl 63) xor (d1 shl 62) xor (d1 shl 57)
        tag0 = ((z3 shl 1) or (w1 ushr 63)) xor d1 xor (d1 ushr 1) xor (d1 ushr 2) xor (d1 ushr 7)
    }
}
