// Stand-in for Kotlin's File.writeText as the tree names it (app.io.FileReader).
package app.io

import java.io.File

object FileReader {
    @JvmStatic
    fun writeText(file: File, text: String) = file.writeText(text)
}
