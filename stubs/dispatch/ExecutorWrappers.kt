// Stand-in for kotlinx-coroutines' Executor.asCoroutineDispatcher (named dispatch.ExecutorWrappers in the tree), as Firebase's ktx registrar uses it.
package dispatch

import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

object ExecutorWrappers {
    @JvmStatic
    fun wrap(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()
}
