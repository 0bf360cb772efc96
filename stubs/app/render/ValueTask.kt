// Stand-in for Media3's video sink listener lambdas (named app.render.ValueTask in the tree): hands the output frame rate to the session's listener.
package app.render

class ValueTask(private val owner: Any, private val frameRate: Float, private val kind: Int) : Runnable {
    override fun run() {
        RenderSession.of(owner).listener?.onOutputFrameRateChanged(frameRate)
    }
}
