/*
 * Creates any missing parent directories for the file path in this string.
 */
package app.support

import java.io.File

internal fun String.ensureParentDirs() {
    val file = File(this)
    if (!file.parentFile!!.exists()) {
        file.parentFile!!.mkdirs()
    }
}
