// Stand-in for CameraX's Preview.SurfaceProvider (named app.camera.core.SurfaceProvider in the tree).
package app.camera.core

interface SurfaceProvider {
    fun provideSurface(surfaceRequest: SurfaceRequest)
}
