// Stand-in for AndroidX core's TypefaceCompatUtil.mmap (named compat.FontFiles in the tree): maps a font file into memory.
package compat

import android.content.Context
import android.net.Uri
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel

object FontFiles {
    /** The file behind [uri], mapped read-only; null when it cannot be opened. */
    @JvmStatic
    fun mapFile(context: Context, uri: Uri): ByteBuffer? = try {
        context.contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
            FileInputStream(pfd.fileDescriptor).use { input ->
                val channel = input.channel
                channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())
            }
        }
    } catch (e: IOException) {
        null
    }
}
