// Stand-in for the image picker's stream copy helper (named app.core2.AudioUtils in the tree).
package app.core2

import java.io.InputStream
import java.io.OutputStream

object AudioUtils {
    @JvmStatic
    fun copyStream(input: InputStream, output: OutputStream) {
        input.copyTo(output)
        output.flush()
    }
}
