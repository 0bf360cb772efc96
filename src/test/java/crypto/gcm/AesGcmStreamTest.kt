/*
 * Checks that AesGcmStream, fed chunk by chunk through its cipher, addLength and ghash, gives the
 * same ciphertext and tag as the platform's AES/GCM/NoPadding with a 128-bit tag. seal drives it
 * in two pieces and jce runs the standard cipher for comparison. The second test checks that a
 * changed byte changes the tag, that computeTag fails on a second call, and that a 16-byte key is
 * refused.
 */
package crypto.gcm

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

class AesGcmStreamTest {
    private val fileKey = ByteArray(32) { (it * 7 + 1).toByte() }
    private val nonce = ByteArray(12) { (it + 100).toByte() }

    /** Encrypts [plain] in two uneven chunks as the file workers do: cipher, then GHASH over the ciphertext. */
    private fun seal(plain: ByteArray, split: Int): Pair<ByteArray, ByteArray> {
        val gcm = AesGcmStream(fileKey, nonce)
        val out = java.io.ByteArrayOutputStream()
        for ((from, to) in listOf(0 to split, split to plain.size)) {
            // A range is empty, and skipped, when split is 0 or equals the size; size 0 skips both
            // ranges and leaves only doFinal.
            if (to == from) continue
            val ct = gcm.cipher.update(plain, from, to - from)
            gcm.addLength(to - from)
            gcm.ghash.update(ct.size, ct)
            out.write(ct)
        }
        out.write(gcm.cipher.doFinal())
        return out.toByteArray() to gcm.computeTag()
    }

    private fun jce(mode: Int, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/GCM/NoPadding").run {
            init(mode, SecretKeySpec(fileKey, "AES"), GCMParameterSpec(128, nonce))
            doFinal(data)
        }

    @Test
    fun `a file sealed in chunks opens with standard AES-GCM, and the same tag comes back`() {
        for (size in listOf(0, 15, 16, 33, 1000)) {
            val plain = ByteArray(size) { (it * 31).toByte() }
            val (ct, tag) = seal(plain, size / 3)
            // Standard GCM output is the ciphertext followed by the tag, so it is compared with ct
            // + tag; e.g. size 33 is sealed as 11 and then 22 bytes.
            assertArrayEquals(jce(Cipher.ENCRYPT_MODE, plain), ct + tag)
            assertArrayEquals(plain, jce(Cipher.DECRYPT_MODE, ct + tag))
        }
    }

    @Test
    fun `a tampered file is refused and the tag is given once`() {
        val plain = "secret file contents".toByteArray()
        val (ct, tag) = seal(plain, 5)
        ct[3] = (ct[3].toInt() xor 1).toByte()
        val gcm = AesGcmStream(fileKey, nonce)
        // Here GHASH is fed before addLength, the reverse of the order in seal, and the result is
        // compared against the untampered tag.
        gcm.ghash.update(ct.size, ct)
        gcm.addLength(ct.size)
        assertFalse(gcm.computeTag().contentEquals(tag))
        assertThrows(IllegalStateException::class.java) { gcm.computeTag() }
        assertThrows(IllegalArgumentException::class.java) { AesGcmStream(ByteArray(16), nonce) }
    }
}
