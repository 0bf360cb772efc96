// Stand-in for CameraX's per-camera surface combination support (named app.camera.CameraSession in the tree): the camera's characteristics.
package app.camera

class CameraSession(@JvmField val characteristics: CameraCharacteristicsCompat)
