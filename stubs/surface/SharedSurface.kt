// Stand-in for CameraX's DeferrableSurface (named surface.SharedSurface in the tree): a use count that a closed surface refuses.
package surface

class SharedSurface {
    private var useCount = 0
    private var closed = false

    @Synchronized
    fun acquire() {
        if (closed && useCount == 0) throw SurfaceClosedError("DeferrableSurface already closed.", this)
        useCount++
    }

    @Synchronized
    fun release() {
        check(useCount > 0) { "Decrementing use count occurs more times than incrementing" }
        useCount--
    }

    @Synchronized
    fun close() {
        closed = true
    }
}
