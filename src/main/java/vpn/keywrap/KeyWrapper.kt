/*
 * Encrypts and decrypts small secrets with AES-256-GCM, binding each one to associated data
 * supplied by the caller. Both wrap and unwrap get their key through key(). It uses the keystore
 * key for the alias, creating it on first use, and falls back to an in-memory key when the
 * keystore cannot be loaded. Failures are raised as KeystoreException with a boolean flag: false
 * when sealing fails or the key is unavailable, true when a blob has the wrong header or fails
 * authentication.
 */
package vpn.keywrap

import app.wireguard.keys.KeystoreException
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * Seals data with AES-GCM under the key [alias]: the Android keystore's key where the keystore
 * exists, else a software key that lives as long as the process. A sealed blob is the format
 * [version], the 12-byte IV and the ciphertext with its tag.
 */
class KeyWrapper(private val alias: String = "arx_vpn_key_wrap_v1", private val version: Int = 1) {

    /**
     * The cipher picks its own IV at init, and cipher.iv reads it back. For example, a 5-byte
     * secret seals to 1 + 12 + 5 + 16 = 34 bytes.
     */
    @Throws(KeystoreException::class)
    fun wrap(plain: ByteArray, associatedData: ByteArray): ByteArray {
        try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, key())
            // The associated data must be set before doFinal, and unwrap must pass the same bytes
            // or the tag check fails.
            cipher.updateAAD(associatedData)
            val sealed = cipher.doFinal(plain)
            return byteArrayOf(version.toByte()) + cipher.iv + sealed
        } catch (e: GeneralSecurityException) {
            throw KeystoreException("cannot seal with $alias", false, e)
        }
    }

    /** A blob of another format, or one this key cannot open, is a recoverable failure. */
    @Throws(KeystoreException::class)
    fun unwrap(blob: ByteArray, associatedData: ByteArray): ByteArray {
        // The shortest valid blob is 29 bytes: the version byte, a 12-byte IV and a 16-byte tag,
        // with empty ciphertext.
        if (blob.size < 1 + IV_BYTES + TAG_BITS / 8 || blob[0] != version.toByte()) {
            throw KeystoreException("not a version $version blob of $alias", true)
        }
        val key = try {
            key()
        } catch (e: GeneralSecurityException) {
            throw KeystoreException("the key $alias is unavailable", false, e)
        }
        try {
            val cipher = Cipher.getInstance(TRANSFORMATION)
            // The IV is read in place from bytes 1 to 12 of the blob.
            cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_BITS, blob, 1, IV_BYTES))
            cipher.updateAAD(associatedData)
            // The ciphertext and tag start at offset 13. A changed byte or different associated
            // data fails authentication and is reported with the flag set to true.
            return cipher.doFinal(blob, 1 + IV_BYTES, blob.size - 1 - IV_BYTES)
        } catch (e: GeneralSecurityException) {
            throw KeystoreException("cannot open the blob with $alias", true, e)
        }
    }

    private fun key(): SecretKey {
        // Any failure to load the keystore is treated as having no keystore.
        val store = try {
            KeyStore.getInstance(ANDROID_KEYSTORE).apply { load(null) }
        } catch (e: Exception) {
            null
        }
        if (store == null) {
            // Software keys live only in process memory, so blobs sealed with them cannot be
            // opened once the process ends.
            return SOFTWARE_KEYS.getOrPut(alias) {
                KeyGenerator.getInstance("AES").apply { init(256, SecureRandom()) }.generateKey()
            }
        }
        // Holding the lock makes the look-up and the creation one step, so two threads cannot each
        // generate a key under the same alias.
        synchronized(SOFTWARE_KEYS) {
            (store.getKey(alias, null) as? SecretKey)?.let { return it }
            val spec = android.security.keystore.KeyGenParameterSpec.Builder(
                alias,
                android.security.keystore.KeyProperties.PURPOSE_ENCRYPT or
                    android.security.keystore.KeyProperties.PURPOSE_DECRYPT,
            )
                .setBlockModes(android.security.keystore.KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(android.security.keystore.KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build()
            // A key generated by this provider is stored under the alias, so later calls find it
            // with getKey.
            return KeyGenerator.getInstance("AES", ANDROID_KEYSTORE).apply { init(spec) }.generateKey()
        }
    }

    private companion object {
        const val ANDROID_KEYSTORE = "AndroidKeyStore"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val IV_BYTES = 12
        const val TAG_BITS = 128
        /**
         * This map is shared by every instance and keyed by alias.
         */
        val SOFTWARE_KEYS = ConcurrentHashMap<String, SecretKey>()
    }
}
