// Stand-in for CameraX's focus-metering capture callback: waits for the result of one session update.
package app.camera

class FocusResultCallback(
    @JvmField val control: FailureMapper,
    @JvmField val autoFocusMode: Boolean,
    @JvmField val sessionUpdateId: Long,
)
