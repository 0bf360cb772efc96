// Stand-in for Media3's DataSourceUtil.closeQuietly (named util.Closeables in the tree): closes, ignoring IOExceptions.
package util

import java.io.Closeable
import java.io.IOException

object Closeables {
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: IOException) {
        }
    }
}
