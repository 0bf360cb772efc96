/*
 * Runs one file encryption or decryption through AesGcmFileCrypter and reports back by posting to
 * ApplyPlacementAction.handler. On success it posts a ClipboardTask carrying the output bytes. On
 * failure it posts a TaskRunnable carrying an error code and the exception.
 */
package crypto.gcm

import app.camera.TaskRunnable
import app.support.AesGcmFileCrypter
import bridge.MethodResult
import java.io.IOException
import java.security.GeneralSecurityException
import tasks.ClipboardTask

class CryptoTask(
    val decrypt: Boolean,
    val key: String,
    val nonce: String,
    val header: ByteArray,
    val tag: ByteArray,
    val input: ByteArray?,
    val callback: MethodResult,
) : Runnable {
    override fun run() {
        val handler = ApplyPlacementAction.handler
        try {
            val out: ByteArray? = if (decrypt) {
                AesGcmFileCrypter.encryptFile(key, nonce, header, tag, input!!)
                null
            } else {
                AesGcmFileCrypter.decryptFileToBytes(key, nonce, header, tag)
            }
            handler.post(ClipboardTask(
                15,
                callback,
                out
            )
            )
        } catch (e: Throwable) {
            // Every Throwable, not only checked crypto errors, is mapped to a short code.
            // AuthException is tested first, and anything unmatched becomes native_error.
            handler.post(
                TaskRunnable(
                    callback,
                    when (e) {
                        is AuthException -> "auth_failed"
                        is IllegalArgumentException -> "bad_args"
                        is IOException -> "io_error"
                        is GeneralSecurityException -> "crypto_error"
                        else -> "native_error"
                    },
                    e, 29
                )
            )
        } finally {
            // header is zeroed on every path, so the caller's array no longer holds its contents
            // after run.
            header.fill(0)
        }
    }
}
