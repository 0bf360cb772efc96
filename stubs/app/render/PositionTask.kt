// Stand-in for Media3's video sink listener lambdas (named app.render.PositionTask in the tree): hands an output frame's time to the session's listener.
package app.render

class PositionTask(private val owner: Any, private val presentationTimeUs: Long, private val redrawn: Boolean, private val kind: Int) : Runnable {
    override fun run() {
        RenderSession.of(owner).listener?.onOutputFrameAvailable(presentationTimeUs, redrawn)
    }
}
