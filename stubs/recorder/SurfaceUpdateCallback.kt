// Stand-in for a CameraX surface-update listener (named recorder.SurfaceUpdateCallback in the tree).
package recorder

fun interface SurfaceUpdateCallback {
    fun onSurfaceUpdate(surface: Any?)
}
