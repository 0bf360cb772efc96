package aes

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** Single-block AES operations for GCM. */
object AesKeys {
    /** Encrypts one 16-byte block with [key]. */
    fun encryptBlock(key: SecretKeySpec, block: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/ECB/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return cipher.doFinal(block)
    }

    /** The GCM counter block for a 12-byte [iv]: the iv followed by [counter] as a big-endian int. */
    fun counterBlock(counter: Int, iv: ByteArray): ByteArray {
        val block = iv.copyOf(16)
        for (i in 0 until 4) block[12 + i] = (counter ushr (24 - 8 * i)).toByte()
        return block
    }
}
