// Stand-in for Glide's ByteBufferUtil (named bytes.ByteBufferUtil): writes a buffer's bytes to a file.
package bytes

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer

object ByteBufferUtil {
    @JvmStatic
    fun toFile(buffer: ByteBuffer, file: File) {
        buffer.position(0)
        RandomAccessFile(file, "rw").use { raf ->
            val channel = raf.channel
            channel.write(buffer)
            channel.force(false)
            raf.setLength(channel.position())
        }
    }
}
