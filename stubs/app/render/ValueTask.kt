// Stand-in for Media3's video sink listener lambdas (named app.render.ValueTask in the tree): hands the output frame rate to the session's listener.
package app.render

import app.share.TrackSeekWrapper

class ValueTask(private val owner: TrackSeekWrapper, private val frameRate: Float, private val kind: Int) : Runnable {
    override fun run() {
        (owner.target as RenderSession).listener?.onOutputFrameRateChanged(frameRate)
    }
}
