// Stand-in for CameraX's CameraInfoInternal (named camerainfo.CameraInfoInternal): the camera's id.
package camerainfo

interface CameraInfoInternal {
    fun getCameraId(): String
}
