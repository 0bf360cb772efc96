// Stand-in for CameraX's flash-done listener of the capture pipeline (named app.camera.FlashListener in the tree).
package app.camera

fun interface FlashListener {
    fun onFlashDone(deadlineMillis: Long)
}
