// Stand-in for CameraX's posted callbacks (named app.camera.capture.DeferredTask in the tree): kind 3 tells a picture request it failed, kind 10 runs a fetch and completes its future.
package app.camera.capture

import app.fetch.FetchRequest
import app.futures.Completer

class DeferredTask(private val kind: Int, private val target: Any?, private val argument: Any?) : Runnable {
    override fun run() {
        when (kind) {
            3 -> (target as PictureRequest).onError(argument as Exception)
            10 -> {
                val completer = argument as Completer
                try {
                    completer.set((target as FetchRequest).fetch())
                } catch (e: Exception) {
                    completer.setException(e)
                }
            }
            else -> throw IllegalArgumentException("no deferred task of kind $kind")
        }
    }
}
