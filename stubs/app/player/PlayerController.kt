// Stand-in for the Media3 video player the adapter forwards to (named app.player.PlayerController): its listener executor, pause and speed state, and listener.
package app.player

import java.util.concurrent.Executor

interface PlayerController {
    val executor: Executor

    var paused: Boolean

    var speed: Long

    val listener: Listener?

    /** Drops the frames queued so far. */
    fun flushPending()

    /** What the player reports, each with the adapter it came through. */
    interface Listener {
        fun onSizeChanged(source: Any, width: Int, height: Int)

        fun onAlphaChanged(source: Any, alpha: Float)

        fun onSpeedChanged(source: Any, speed: Long, b: Boolean)

        fun onRefresh(source: Any)
    }
}
