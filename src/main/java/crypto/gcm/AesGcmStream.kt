/*
 * Holds the per-message state for AES-256-GCM with a 12-byte IV and no associated data. The
 * constructor derives three things from the key: the GHASH subkey, a tag mask and an AES-CTR
 * cipher. Ciphertext is hashed through the public ghash field, while addLength separately counts
 * message bytes against the GCM limit. computeTag then closes the hash once and returns a 16-byte
 * tag. The finished flag blocks both calls after the tag is produced, and wipe zeroes the derived
 * secrets.
 */
package crypto.gcm

import aes.AesKeys
import bytes.ByteOps
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesGcmStream @Throws(
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class,
) constructor(key: ByteArray, iv: ByteArray) {
    /**
     * Encryption of counter block 1, which is XORed into the final GHASH value to form the tag.
     */
    val tagMask: ByteArray
    val ghash: GHash
    val cipher: Cipher
    var processedBytes = 0L
    var finished = false

    init {
        require(key.size == 32) { "key must be 32 bytes" }
        require(iv.size == 12) { "iv must be 12 bytes" }

        val aesKey = SecretKeySpec(key, "AES")
        // Hash subkey H is the encryption of the all-zero block
        val h = AesKeys.encryptBlock(aesKey, ByteArray(16))
        ghash = GHash(h)
        // H now lives only inside GHash as longs, so the temporary array is zeroed here.
        h.fill(0)
        tagMask = AesKeys.encryptBlock(aesKey, AesKeys.counterBlock(1, iv))

        // The keystream starts at counter block 2, because block 1 is kept for tagMask.
        cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            aesKey,
            IvParameterSpec(AesKeys.counterBlock(2, iv)),
        )
    }

    fun addLength(count: Int) {
        // Rejects zero or negative counts, and any call made after computeTag.
        require(count > 0) { "count must be positive" }
        check(!finished) { "stream already finished" }
        processedBytes += count
        // AES-GCM allows at most 2^36 - 32 bytes per message
        require(processedBytes <= 68719476704L) { "message longer than AES-GCM allows" }
    }

    fun computeTag(): ByteArray {
        check(!finished) { "tag already computed" }
        // Set before any hashing, so every later computeTag or addLength call throws.
        finished = true
        val length = processedBytes
        // A trailing partial block is zero-padded to 16 bytes and hashed, as GCM pads the
        // ciphertext.
        if (ghash.bufferLength > 0) {
            ghash.buffer.fill(0, ghash.bufferLength)
            ghash.processBlock(ByteOps.readLong(0, ghash.buffer), ByteOps.readLong(8, ghash.buffer))
            ghash.bufferLength = 0
        }
        // Length block: no associated data, message length in bits
        ghash.processBlock(0L, length * 8)
        val tag = ByteArray(16)
        // tag0 and tag1 are written most significant byte first, with tag0 filling bytes 0 to 7.
        for (k in 0 until 8) {
            tag[k] = (ghash.tag0 ushr (56 - k * 8)).toByte()
        }
        for (k in 0 until 8) {
            tag[8 + k] = (ghash.tag1 ushr (56 - k * 8)).toByte()
        }
        // XOR with tagMask turns the raw GHASH value into the GCM tag.
        for (k in 0 until 16) {
            tag[k] = (tag[k].toInt() xor tagMask[k].toInt()).toByte()
        }
        return tag
    }

    /**
     * Clears the subkey H, the values derived from it, the running hash, the pending buffer and
     * the tag mask.
     */
    fun wipe() {
        ghash.h0 = 0L
        ghash.h1 = 0L
        ghash.rH0 = 0L
        ghash.rH1 = 0L
        ghash.mH = 0L
        ghash.rMH = 0L
        ghash.tag0 = 0L
        ghash.tag1 = 0L
        ghash.buffer.fill(0)
        ghash.bufferLength = 0
        tagMask.fill(0)
    }
}
