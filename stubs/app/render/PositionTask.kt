// Stand-in for Media3's video sink listener lambdas (named app.render.PositionTask in the tree): hands an output frame's time to the session's listener.
package app.render

import app.share.TrackSeekWrapper

class PositionTask(private val owner: TrackSeekWrapper, private val presentationTimeUs: Long, private val redrawn: Boolean, private val kind: Int) : Runnable {
    override fun run() {
        (owner.target as RenderSession).listener?.onOutputFrameAvailable(presentationTimeUs, redrawn)
    }
}
