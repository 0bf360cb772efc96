// Stand-in for Media3's video sink listener lambdas (named app.render.CallbackTask in the tree): tells the session's listener the first frame was rendered.
package app.render

import app.share.TrackSeekWrapper

class CallbackTask(private val owner: TrackSeekWrapper, private val kind: Int) : Runnable {
    override fun run() {
        (owner.target as RenderSession).listener?.onFirstFrameRendered()
    }
}
