// Stand-in for CameraX's ProcessCameraProvider singleton (named app.controller.ControllerRegistry in the tree): the process's provider state.
package app.controller

import androidx.concurrent.futures.CallbackToFutureAdapter
import android.content.Context
import com.google.common.util.concurrent.ListenableFuture

class ControllerRegistry {
    /** The provider's state: its lock, the camera layer's init future, config provider, shutdown future. */
    class Controller {
        val lock = Any()
        var instanceFuture: ListenableFuture<*>? = null
        var settings: Any? = null
        var baseFuture: ListenableFuture<*> = CallbackToFutureAdapter.getFuture<Any> { it.set(null); "shutdown" }
        var cameraX: Any? = null
        var context: Context? = null
    }

    val controller = Controller()

    companion object {
        @JvmStatic
        val instance = ControllerRegistry()
    }
}
