// Stand-in for the shrunk build's shared helpers (named app.camera.AuthException in the tree): string concatenation and closing a closeable.
package app.camera

object AuthException {
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("") { it.toString() }

    @JvmStatic
    fun close(closeable: AutoCloseable) {
        closeable.close()
    }
}
