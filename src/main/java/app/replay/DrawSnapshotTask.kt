/*
 * Runs in one of two modes, chosen by which constructor is called. Mode 0 schedules a capture:
 * when recording is active and the SDK name isn't posthog-flutter, it builds a mode 1 task and
 * submits it to the recorder's executor, guarded by drawState.isCapturePending under
 * drawState.lock. Mode 1 performs the capture, but only while the view is still mapped to the same
 * draw state. Errors in either mode are logged rather than thrown.
 */
package app.replay

import android.view.View
import android.view.Window
import java.lang.ref.WeakReference

internal class DrawSnapshotTask : () -> Unit {
    private val mode: Int
    private val recorder: ReplayState
    private val view: View
    private val drawState: DrawState
    private val window: Window

    /**
     * Passing drawState before view selects scheduling mode 0.
     */
    constructor(recorder: ReplayState, drawState: DrawState, view: View, window: Window) {
        mode = 0
        this.recorder = recorder
        this.view = view
        this.drawState = drawState
        this.window = window
    }

    /**
     * Passing view before drawState selects capture mode 1.
     */
    constructor(recorder: ReplayState, view: View, drawState: DrawState, window: Window) {
        mode = 1
        this.recorder = recorder
        this.view = view
        this.drawState = drawState
        this.window = window
    }

    override fun invoke() {
        if (mode == 0) {
            if (recorder.isActive && recorder.config.sdkName != "posthog-flutter") {
                val capture = DrawSnapshotTask(recorder, view, drawState, window)
                // Only one capture per draw state may be queued at a time
                val shouldSubmit = synchronized(drawState.lock) {
                    if (!drawState.isCapturePending) {
                        drawState.isCapturePending = true
                        true
                    } else {
                        false
                    }
                }
                if (shouldSubmit) {
                    try {
                        recorder.executor.submit(Runnable {
                            try {
                                capture()
                            } finally {
                                synchronized(drawState.lock) {
                                    drawState.isCapturePending = false
                                }
                            }
                        })
                    } catch (e: Throwable) {
                        // A rejected submission must also clear the flag, or this draw state could
                        // never queue another capture.
                        synchronized(drawState.lock) {
                            drawState.isCapturePending = false
                        }
                        recorder.config.logger.log("Session Replay capture submission failed: $e.")
                    }
                }
            }
        } else {
            try {
                // Skip if the view is now tracked with another draw state
                val current = recorder.viewStates[view]?.drawState
                if (current !== drawState) {
                    return
                }
                recorder.generateSnapshot(WeakReference(view), WeakReference(window))
            } catch (e: Throwable) {
                recorder.config.logger.log("Session Replay generateSnapshot failed: $e.")
            }
        }
    }
}
