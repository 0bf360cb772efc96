// Stand-in for Media3's video sink listener lambdas (named app.jobs.SizeTask in the tree): hands the output size to the session's listener.
package app.jobs

import app.render.RenderSession

class SizeTask(private val owner: Any, private val width: Int, private val height: Int, private val kind: Int) : Runnable {
    override fun run() {
        RenderSession.of(owner).listener?.onOutputSizeChanged(width, height)
    }
}
