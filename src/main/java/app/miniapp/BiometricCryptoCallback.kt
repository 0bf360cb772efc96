package app.miniapp

import android.util.AtomicFile
import app.biometric.AuthenticationResult
import app.core2.ListDiffer
import app.messaging.MethodResult
import javax.crypto.Cipher

class BiometricCryptoCallback(
    val mode: Int,
    val store: BiometricAuthHandler,
    val resultListener: MethodResult,
    val encrypt: Boolean,
    val cipher: Cipher,
    val key: String?,
    val fileName: String,
    val file: AtomicFile,
    val data: ByteArray?,
) : ListDiffer() {

    override fun onAuthenticationError(i: Int, message: CharSequence) {
        // Only the callback whose mode matches the current request counter may change the store or
        // reply. Callbacks from older requests are ignored.
        if (mode != store.requestCounter) return
        store.pendingResult = null
        store.prompt = null
        // On error, encrypt requests answer false and decrypt requests answer null.
        resultListener.success(if (encrypt) false else null)
    }

    override fun onAuthenticationSucceeded(auth: AuthenticationResult) {
        if (mode != store.requestCounter) return
        store.pendingResult = null
        store.prompt = null
        try {
            val cryptoCipher = auth.cryptoObject?.cipher as Cipher? ?: error("cipher")
            // The cipher must be the very instance this callback was built with. A different
            // cipher is answered with UNSUPPORTED.
            require(cryptoCipher === cipher)
            if (encrypt) {
                val encrypted = cryptoCipher.doFinal(key!!.toByteArray(Charsets.UTF_8))
                // An empty key deletes the stored file instead of writing one. It is still
                // encrypted first.
                if (key.isEmpty()) {
                    store.deleteKey(fileName)
                } else {
                    require(store.biometryDir.isDirectory || store.biometryDir.mkdirs())
                    val out = file.startWrite()
                    try {
                        // Stored as the IV followed by the ciphertext.
                        out.write(cryptoCipher.iv + encrypted)
                        file.finishWrite(out)
                    } catch (e: Exception) {
                        // failWrite discards the partial write, so the file keeps its previous
                        // content.
                        file.failWrite(out)
                        throw e
                    }
                }
                resultListener.success(true)
            } else {
                // Skip the 12-byte IV stored in front of the ciphertext.
                val decrypted = cryptoCipher.doFinal(data!!.copyOfRange(12, data.size))
                val text = String(decrypted, Charsets.UTF_8)
                require(text.length <= 1024)
                resultListener.success(text)
            }
        } catch (e: Exception) {
            // Every failure, including data shorter than 12 bytes or text over 1024 chars, gets
            // the same UNSUPPORTED answer.
            resultListener.error("UNSUPPORTED", null, null)
        }
    }
}
