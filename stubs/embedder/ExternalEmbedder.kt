// Stand-in for Apache Tika's ExternalEmbedder stream-copy lambda (a = lambda$multiThreadedStreamCopy$0, private in tika-core).
package embedder

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object ExternalEmbedder {
    @JvmStatic
    fun a(input: InputStream, output: OutputStream) {
        try {
            input.copyTo(output)
        } catch (e: IOException) {
            println("ERROR: " + e.message)
        }
    }
}
