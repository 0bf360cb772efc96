// Stand-in for CameraX's CameraMetadata's AeState (named camera.ExposureState in the tree).
package camera

enum class ExposureState { UNKNOWN }
