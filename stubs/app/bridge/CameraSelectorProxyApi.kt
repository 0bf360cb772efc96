// Stand-in for camera_android_camerax's CameraSelector proxy API (named app.bridge.CameraSelectorProxyApi in the tree).
package app.bridge

import app.core2.CameraInfo
import app.core2.CameraSelector
import app.core2.LensFacing

open class CameraSelectorProxyApi(@JvmField val pigeonRegistrar: ProxyApiRegistrar) {
    open fun pigeon_defaultConstructor(lensFacingArg: LensFacing): CameraSelector = CameraSelector(lensFacingArg)

    open fun defaultBackCamera(): CameraSelector = CameraSelector(LensFacing.BACK)

    open fun defaultFrontCamera(): CameraSelector = CameraSelector(LensFacing.FRONT)

    open fun filter(pigeon_instance: CameraSelector, cameraInfosArg: List<CameraInfo?>): List<CameraInfo> = pigeon_instance.filter(cameraInfosArg)
}
