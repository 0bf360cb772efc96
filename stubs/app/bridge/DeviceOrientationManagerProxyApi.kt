// Stand-in for camera_android_camerax's DeviceOrientationManagerProxyApi (named app.bridge.DeviceOrientationManagerProxyApi in the tree): the calls Dart makes on the one orientation manager.
package app.bridge

open class DeviceOrientationManagerProxyApi(@JvmField val pigeonRegistrar: ProxyApiRegistrar, @JvmField val manager: JsonLong) {
    open fun pigeon_defaultConstructor(): JsonLong = manager

    open fun startListeningForDeviceOrientationChange() = manager.start()

    open fun stopListeningForDeviceOrientationChange() = manager.stop()

    open fun getDefaultDisplayRotation(): Long = manager.defaultDisplayRotation().toLong()

    open fun getUiOrientation(): String = manager.currentOrientation().toString()
}
