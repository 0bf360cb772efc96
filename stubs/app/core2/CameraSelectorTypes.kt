// Stand-ins for CameraX's lens facing, CameraSelector and CameraInfo as camera_android_camerax's CameraSelector API passes them (package app.core2 in the tree).
package app.core2

enum class LensFacing { FRONT, BACK, EXTERNAL, UNKNOWN }

class CameraInfo(@JvmField val lensFacing: LensFacing)

class CameraSelector(@JvmField val lensFacing: LensFacing?) {
    /** The cameras this selector accepts, in the order given. */
    fun filter(cameraInfos: List<CameraInfo?>): List<CameraInfo> =
        cameraInfos.filterNotNull().filter { lensFacing == null || it.lensFacing == lensFacing }
}
