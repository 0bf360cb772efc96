// Stand-in for a plugin's recursive delete helper (named files.FileUtils and app.io.FileUtils in the tree).
package files

import java.io.File

object FileUtils {
    @JvmStatic
    fun deleteRecursively(file: File): Boolean = file.deleteRecursively()
}
