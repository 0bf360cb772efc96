// Stand-in for CameraX's CameraMetadata's AfState (named camera.FocusState in the tree).
package camera

enum class FocusState { UNKNOWN }
