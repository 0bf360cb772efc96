// Stand-in for Media3's video sink listener lambdas (named app.work.PairTask in the tree): hands the video size to the session's listener.
package app.work

import app.media.FrameSize
import app.render.RenderSession

class PairTask(private val kind: Int, private val owner: Any, private val size: FrameSize) : Runnable {
    override fun run() {
        RenderSession.of(owner).listener?.onVideoSizeChanged(size)
    }
}
