// Stand-in for CameraX's CameraMetadata's AwbState (named camera.WhiteBalanceState in the tree).
package camera

enum class WhiteBalanceState { UNKNOWN }
