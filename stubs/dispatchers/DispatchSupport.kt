// Stand-in for kotlinx.coroutines' internal dispatch helpers (named dispatchers.DispatchSupport): forwards to the dispatcher.
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

object DispatchSupport {
    @JvmStatic
    fun isDispatchNeeded(dispatcher: CoroutineDispatcher, context: CoroutineContext): Boolean = dispatcher.isDispatchNeeded(context)

    @JvmStatic
    fun dispatch(dispatcher: CoroutineDispatcher, context: CoroutineContext, block: Runnable) = dispatcher.dispatch(context, block)
}
