// Stand-in for a generated factory of the transport runtime (named app.delegate.MapDelegate in the tree): the three providers it is made from and its kind; kind 6 is CameraX's callback on the camera layer's init.
package app.delegate

import android.content.Context
import app.controller.ControllerRegistry

class MapDelegate(val first: Any?, val second: Any?, val third: Any?, val kind: Int) {
    /** Kind 6: the camera layer ([second]) is up; the provider state ([first]) keeps it and the context ([third]). */
    fun onSuccess(value: Any?) {
        val state = first as ControllerRegistry.Controller
        synchronized(state.lock) {
            state.cameraX = second
            state.context = third as Context
        }
    }

    /** Kind 6: the init failed; the provider state forgets it, so a later call starts again. */
    fun onFailure(error: Throwable) {
        val state = first as ControllerRegistry.Controller
        synchronized(state.lock) {
            state.instanceFuture = null
            state.cameraX = null
        }
    }
}
