// Stand-in for CameraX's focus-metering timeout (kind 0) and auto-cancel (kind 1) tasks.
package app.camera

class FocusTimeoutTask(private val kind: Int, private val sequence: Long, private val control: FailureMapper) : Runnable {
    override fun run() {
        // A task from an older request does nothing.
        if (sequence != control.focusSequence) return
        if (kind == 0) {
            control.focusCompleted = true
            control.focusSuccessful = false
            control.focusCompleter?.set(false)
            control.focusCompleter = null
        } else {
            control.cancelFocusAndMetering()
        }
    }
}
