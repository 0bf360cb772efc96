// Stand-in for camera_android_camerax's generated PigeonApiCameraControl (obfuscated le.j_2): its registrar (a) and the five CameraControl calls the plugin implements.
package le

import app.bridge.ProxyApiRegistrar

abstract class j_2(@JvmField val a: ProxyApiRegistrar) {
    abstract fun enableTorch(instance: Any?, torch: Boolean, callback: (Result<Unit>) -> Unit)

    abstract fun setZoomRatio(instance: Any?, ratio: Double, callback: (Result<Unit>) -> Unit)

    abstract fun startFocusAndMetering(instance: Any?, action: Any?, callback: (Result<Any?>) -> Unit)

    abstract fun cancelFocusAndMetering(instance: Any?, callback: (Result<Unit>) -> Unit)

    abstract fun setExposureCompensationIndex(instance: Any?, index: Long, callback: (Result<Long?>) -> Unit)
}
