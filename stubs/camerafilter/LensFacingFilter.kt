// Stand-in for CameraX's LensFacingCameraFilter (named camerafilter.LensFacingFilter in the tree): the lens facing it keeps.
package camerafilter

class LensFacingFilter(@JvmField val lensFacing: Int)
