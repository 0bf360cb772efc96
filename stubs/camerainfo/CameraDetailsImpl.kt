// Stand-in for CameraX's internal camera info (named camerainfo.CameraDetailsImpl): the sensor's rotation.
package camerainfo

class CameraDetailsImpl(private val sensorRotation: Int) {
    fun sensorRotationDegrees(): Int = sensorRotation
}
