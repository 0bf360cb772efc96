package app.files

import java.io.File

/** A page's folder of picked files (cacheDir/file_picker). */
class ContextHolder(val dir: File) {
    /** Drops the previous document's files; the folder stays. */
    fun reset() {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Deletes the folder with everything in it. */
    fun clear() {
        dir.deleteRecursively()
    }
}
