// Stand-in for Media3's video sink listener lambdas (named app.work.PairTask in the tree): hands the video size to the session's listener.
package app.work

import app.media.FrameSize
import app.render.RenderSession
import app.share.TrackSeekWrapper

class PairTask(private val kind: Int, private val owner: TrackSeekWrapper, private val size: FrameSize) : Runnable {
    override fun run() {
        (owner.target as RenderSession).listener?.onVideoSizeChanged(size)
    }
}
