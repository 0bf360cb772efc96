/*
 * Resolves a size bound to an Int, where a non-fixed bound becomes the Int extreme for its edge,
 * and replaces a file's contents through a synced temporary sibling, reporting any failure as
 * false.
 */
package app.core2

import app.call2.CallNativeHelper
import app.size.Edge
import app.size.Fixed
import java.io.File
import java.io.FileOutputStream

internal object AtomicFiles {
internal fun Bound.resolveBound(bound: Edge): Int = when (this) {
    is Fixed -> value
    else -> when (bound) {
        Edge.MIN -> Int.MIN_VALUE
        Edge.MAX -> Int.MAX_VALUE
    }
}

// Writes to a hidden temporary sibling first, then renames it over the target.
internal fun writeAtomically(target: File, bytes: ByteArray, directorySync: CallNativeHelper): Boolean {
    val dir = target.parentFile ?: return false
    if (!dir.isDirectory && !dir.mkdirs()) return false
    val tmp = File(dir, ".${target.name}.tmp")
    return try {
        FileOutputStream(tmp).use { out ->
            out.write(bytes)
            out.flush()
            // The bytes are forced to storage before the rename, so the target is never renamed
            // onto unsynced data.
            out.fd.sync()
        }
        // On a failed rename, the temp file is removed and the target keeps its old contents.
        if (!tmp.renameTo(target)) {
            tmp.delete()
            false
        } else {
            directorySync.syncDirectory(dir)
            true
        }
    } catch (e: Exception) {
        tmp.delete()
        false
    }
}
}
