// Stand-in for CameraX's Camera2CapturePipeline flash task (named app.camera.FlashCaptureTask in the tree).
package app.camera

class FlashCaptureTask(@JvmField val flash: FlashControl)
