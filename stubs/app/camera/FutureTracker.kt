// Stand-in for CameraX's tracker of pending futures: drops each future from the list when it finishes.
package app.camera

class FutureTracker {
    @JvmField val pending: MutableList<Any?> = ArrayList()
}
