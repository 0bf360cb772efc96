// Stand-in for AndroidX's closeQuietly helper (named common.Closeables in the tree): closes, letting RuntimeExceptions through.
package common

object Closeables {
    @JvmStatic
    fun close(closeable: AutoCloseable) {
        closeable.close()
    }
}
