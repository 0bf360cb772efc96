// Stand-in for CameraX's Camera2ImplConfig (named requestconfig.CaptureRequestConfig in the tree): capture request options over a config.
package requestconfig

import android.hardware.camera2.CaptureRequest
import options.Config
import options.Option

class CaptureRequestConfig(config: Config) : Config by config {
    companion object {
        private val keyOptions = HashMap<String, Option<*>>()

        @JvmStatic
        @Synchronized
        @Suppress("UNCHECKED_CAST")
        fun <T> optionFor(key: CaptureRequest.Key<T>): Option<T> =
            keyOptions.getOrPut(key.name) { Option<T>("camera2.captureRequest.option." + key.name) } as Option<T>
    }
}
