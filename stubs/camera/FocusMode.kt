// Stand-in for CameraX's CameraMetadata's AfMode (named camera.FocusMode in the tree).
package camera

enum class FocusMode { UNKNOWN }
