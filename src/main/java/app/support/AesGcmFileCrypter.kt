/*
 * Encrypts or decrypts a whole file with AES-GCM by checking the input's size (and the tag's
 * length when decrypting). It then hands an operation object to writeViaTempFile, so the result
 * reaches outputPath only after both the operation and a rename succeed. On any failure the
 * partial output is deleted and the error is rethrown.
 */
package app.support

import app.background.tasks.TaskLambda
import app.credentials.AesGcmParams
import java.io.File
import java.io.IOException

object AesGcmFileCrypter {

    private const val MAX_INPUT_BYTES = 68719476704L

    fun decryptFile(
        inputPath: String,
        outputPath: String,
        key: ByteArray,
        iv: ByteArray,
        tag: ByteArray,
    ) {
        require(tag.size == 16) { "tag must be 16 bytes" }
        val inputFile = File(inputPath)
        // File.length() returns 0 for a missing input, so a missing file passes this check.
        require(inputFile.length() <= MAX_INPUT_BYTES) { "file longer than AES-GCM allows" }
        writeViaTempFile(outputPath, AesGcmParams(key, iv, inputFile, tag, 6))
    }

    fun encryptFile(
        inputPath: String,
        outputPath: String,
        key: ByteArray,
        iv: ByteArray,
    ): ByteArray {
        val inputFile = File(inputPath)
        require(inputFile.length() <= MAX_INPUT_BYTES) { "file longer than AES-GCM allows" }
        return writeViaTempFile(outputPath, TaskLambda(key, iv, inputFile, 10)) as ByteArray
    }

    /** Run an operation that writes into a temp file beside [outputPath], then rename it onto
     *  [outputPath] on success, or delete the temp file on failure. */
    fun writeViaTempFile(outputPath: String, operation: (File) -> Any?): Any? {
        val tempFile = File("$outputPath.part")
        return try {
            val result = operation(tempFile)
            // renameTo signals failure by returning false, so it is turned into an exception that
            // the catch below handles like any other failure, deleting the temp file.
            if (!tempFile.renameTo(File(outputPath))) {
                throw IOException("could not move the output into place")
            }
            result
        } catch (failure: Throwable) {
            tempFile.delete()
            throw failure
        }
    }
}
