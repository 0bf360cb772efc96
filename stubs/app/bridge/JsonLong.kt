// Stand-in for camera_android_camerax's DeviceOrientationManager (named app.bridge.JsonLong in the tree): listens for orientation changes and reports them through its API handler.
package app.bridge

import android.content.Context
import android.content.res.Configuration
import android.view.Surface
import android.view.WindowManager
import device.Orientation

class JsonLong(@JvmField val handler: ApiHandler, @JvmField val context: Context) {
    @JvmField var lastOrientation: Orientation? = null
    private var listener: DeviceOrientationListener? = null

    fun start() {
        stop()
        listener = DeviceOrientationListener(this, context).also { it.enable() }
    }

    fun stop() {
        listener?.disable()
        listener = null
    }

    /** The display's rotation, one of Surface.ROTATION_*. */
    fun defaultDisplayRotation(): Int =
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation

    /** The UI orientation from the configuration and the display rotation. */
    fun currentOrientation(): Orientation {
        val rotation = defaultDisplayRotation()
        val upright = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90
        return when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> if (upright) Orientation.PORTRAIT_UP else Orientation.PORTRAIT_DOWN
            Configuration.ORIENTATION_LANDSCAPE -> if (upright) Orientation.LANDSCAPE_LEFT else Orientation.LANDSCAPE_RIGHT
            else -> Orientation.PORTRAIT_UP
        }
    }
}
