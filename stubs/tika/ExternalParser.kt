// Stand-in for Tika ExternalParser's shrunk sendInput lambda (ExternalParser.b, absent from the real jar): copies the input into the process's stdin.
package tika

import java.io.IOException
import java.io.InputStream

object ExternalParser {
    @JvmStatic
    fun b(process: Process, stream: InputStream) {
        try {
            stream.copyTo(process.outputStream)
        } catch (_: IOException) {
        }
    }
}
