/*
 * Performs one AES-GCM file encryption or decryption as a Runnable, then posts the outcome to
 * ApplyPlacementAction.handler. On success it posts a ClipboardTask with the output. On failure it
 * posts a TaskRunnable carrying a string error code and the exception.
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
    val inputPath: String,
    val outputPath: String,
    val key: ByteArray,
    val iv: ByteArray,
    val tag: ByteArray?,
    val callback: MethodResult,
) : Runnable {
    override fun run() {
        val handler = ApplyPlacementAction.handler
        try {
            // On encrypt, whatever encryptFile returns is forwarded, while decrypt always forwards
            // null.
            val out: ByteArray? = if (decrypt) {
                // tag must be non-null on this branch; a null raises NullPointerException,
                // reported as native_error.
                AesGcmFileCrypter.decryptFile(inputPath, outputPath, key, iv, tag!!)
                null
            } else {
                AesGcmFileCrypter.encryptFile(inputPath, outputPath, key, iv)
            }
            handler.post(ClipboardTask(
                15,
                callback,
                out
            )
            )
        } catch (e: Throwable) {
            // The when checks types in order, so an exception matching several types gets the
            // first code listed. Anything unlisted, including Errors, becomes native_error.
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
            // The caller's key array is zeroed whatever the outcome, so it cannot be reused
            // after run().
            key.fill(0)
        }
    }
}
