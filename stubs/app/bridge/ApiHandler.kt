// Stand-in for camera_android_camerax's generated Pigeon API base (named app.bridge.ApiHandler in the tree): the registrar, the main-thread handler, the ImageCapture calls and the orientation callback to Dart.
package app.bridge

import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.BinaryMessenger

abstract class ApiHandler(@JvmField val registry: ProxyApiRegistrar, @JvmField val binaryMessenger: BinaryMessenger?) {
    @JvmField val dispatcher = Handler(Looper.getMainLooper())

    abstract fun pigeon_defaultConstructor(identifier: Long, resolutionSelector: Any?, targetRotation: Long?, flashMode: Any?)

    abstract fun setFlashMode(instance: Any?, flashMode: Any?)

    abstract fun takePicture(instance: Any?, callback: (Result<String>) -> Unit)

    abstract fun setTargetRotation(instance: Any?, rotation: Long)

    /** Tells Dart the device orientation changed. */
    open fun onDeviceOrientationChanged(manager: Any?, orientation: String) {
        val messenger = binaryMessenger ?: return
        com.google.crypto.tink.internal.u_2(
            messenger, "dev.flutter.pigeon.camera_android_camerax.DeviceOrientationManager.onDeviceOrientationChanged", registry.codec(), null, 8, false
        ).J(listOf(manager, orientation), null)
    }
}
