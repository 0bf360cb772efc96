// Stand-in for CameraX's DeferrableSurface.SurfaceClosedException (named surface.SurfaceClosedError in the tree).
package surface

class SurfaceClosedError(message: String, @JvmField val surface: SharedSurface) : Exception(message)
