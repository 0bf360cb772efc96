// Stand-in for Media3's video sink session (named app.render.RenderSession in the tree): the executor its listener events run on, the listener, and whether the first frame at time zero arrived.
package app.render

import app.media.SinkListener
import java.util.concurrent.Executor

class RenderSession(@JvmField val executor: Executor, @JvmField val listener: SinkListener?) {
    @JvmField
    var reachedStart: Boolean = false

    companion object {
        /** The session a sink-listener wrapper forwards to: the wrapper's public target field. */
        @JvmStatic
        fun of(owner: Any): RenderSession = owner.javaClass.getField("target").get(owner) as RenderSession
    }
}
