// Stand-in for CameraX's SurfaceRequest (named app.camera.core.SurfaceRequest in the tree): the size wanted, and the surface given with its release listener.
package app.camera.core

import android.util.Size
import android.view.Surface
import java.util.concurrent.Executor
import java.util.function.Consumer

class SurfaceRequest(@JvmField val resolution: Size) {
    var surface: Surface? = null
        private set
    private var release: (() -> Unit)? = null

    fun provideSurface(surface: Surface, executor: Executor, resultListener: Consumer<Any?>) {
        this.surface = surface
        release = { executor.execute { resultListener.accept(surface) } }
    }

    /** The camera is done with the surface: its release listener runs. */
    fun releaseSurface() {
        release?.invoke()
        release = null
    }
}
