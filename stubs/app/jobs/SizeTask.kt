// Stand-in for Media3's video sink listener lambdas (named app.jobs.SizeTask in the tree): hands the output size to the session's listener.
package app.jobs

import app.render.RenderSession
import app.share.TrackSeekWrapper

class SizeTask(private val owner: TrackSeekWrapper, private val width: Int, private val height: Int, private val kind: Int) : Runnable {
    override fun run() {
        (owner.target as RenderSession).listener?.onOutputSizeChanged(width, height)
    }
}
