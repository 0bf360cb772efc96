/*
 * Named files in one directory: a read gives null for a missing file, and a write creates the
 * directory when needed.
 */
package app.wireguard.keys

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/** Key files in [dir], each replaced whole: written to a temp file, synced, then renamed. */
class KeyFileStore(private val dir: File) {

    fun read(name: String): ByteArray? {
        val file = File(dir, name)
        return if (file.isFile) file.readBytes() else null
    }

    @Throws(IOException::class)
    fun write(name: String, bytes: ByteArray) {
        // The second isDirectory check lets a directory made by another thread after the first
        // check count as success.
        if (!dir.isDirectory && !dir.mkdirs() && !dir.isDirectory) {
            throw IOException("cannot create the key directory")
        }
        // The thread id keeps concurrent writers of one name from sharing a temp file.
        val temp = File(dir, "$name.${Thread.currentThread().id}.tmp")
        FileOutputStream(temp).use { out ->
            out.write(bytes)
            out.fd.sync()
        }
        if (!temp.renameTo(File(dir, name))) {
            temp.delete()
            throw IOException("cannot replace the key file")
        }
    }

    fun delete(name: String) {
        File(dir, name).delete()
    }
}
