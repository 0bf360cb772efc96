// Stand-in for a library's closeable registration handle (named app.cleanup.CloseableHandle in the tree).
package app.cleanup

interface CloseableHandle {
    fun close()
}
