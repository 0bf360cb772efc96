// Stand-in for CameraX's surface config with its stream use case (named app.camera.surface.SurfaceSpec in the tree).
package app.camera.surface

class SurfaceSpec(@JvmField val useCase: StreamUseCase) {
    class StreamUseCase(private val value: Long) {
        fun value(): Long = value
    }
}
