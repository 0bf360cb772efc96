// Stand-in for PostHog Android's ViewTreeSnapshotStatus (named app.replay.DrawState in the tree): per-window capture flags.
package app.replay

class DrawState {
    @JvmField val lock = Any()
    @JvmField var isCapturePending = false
    @JvmField var layoutChanged = false
    @JvmField var pendingResult: Boolean? = null
    @JvmField var drawCount = 0L
    @JvmField var shouldCapture: Boolean? = null
    @JvmField var lastCheckNanos = 0L
    @JvmField var capturing = false
}
