// Stand-in for Media3's video sink listener lambdas (named app.render.CallbackTask in the tree): tells the session's listener the first frame was rendered.
package app.render

class CallbackTask(private val owner: Any, private val kind: Int) : Runnable {
    override fun run() {
        RenderSession.of(owner).listener?.onFirstFrameRendered()
    }
}
