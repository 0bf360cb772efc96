// Stand-in for CameraX's CameraX instance (named app.loader.Loader in the tree): the camera layer for a context and its config provider; no camera device is opened here.
package app.loader

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

class Loader(val context: Context, val settings: Any?) {
    /** Done once the camera layer is set up; with no device layer behind the stand-in, at once. */
    val initializeFuture: ListenableFuture<Any> = CallbackToFutureAdapter.getFuture { completer ->
        completer.set(null)
        "CameraX-initialize"
    }
}
