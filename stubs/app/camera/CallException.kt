// Stand-in for the CameraX camera host waiting on availability changes (named app.camera.CallException in the tree): its pending wake-up future.
package app.camera

import concurrent.CompleterFuture

class CallException {
    private val pending = CompleterFuture()

    fun pendingFuture(): Any = pending
}
