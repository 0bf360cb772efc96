// Stand-in for the coroutines library's launch with defaults (BuildersKt.launch$default, named app.async.Launcher in the tree):
// null context and start take the defaults; the mask is the defaults bit set.
package app.async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object Launcher {
    /** A coroutine body as the tree's routines are written: run in the launched scope. */
    interface Routine {
        suspend fun run(scope: CoroutineScope)
    }

    @JvmStatic
    fun start(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: Routine, mask: Int): Job =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { block.run(this) }
}
