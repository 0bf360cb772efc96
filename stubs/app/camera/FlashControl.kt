// Stand-in for CameraX's torch/flash control of the capture pipeline: a camera with no flash unit, done at once.
package app.camera

class FlashControl {
    @JvmField var lastDeadlineMillis: Long = 0

    fun apply(deadlineMillis: Long, listener: FlashListener?) {
        lastDeadlineMillis = deadlineMillis
        listener?.onFlashDone(deadlineMillis)
    }
}
