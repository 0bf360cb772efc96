// Stand-in for kotlinx.coroutines' scope and job functions (obfuscated af.E_2): SupervisorJob, CoroutineScope, job, withContext, cancel.
package af

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext

object E_2 {
    @JvmStatic
    fun d(): CompletableJob = SupervisorJob()

    @JvmStatic
    fun b(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    @JvmStatic
    fun p(context: CoroutineContext): Job = context.job

    /** withContext; block is a compiled suspend lambda taking the scope. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    suspend fun E(context: CoroutineContext, block: Any): Any? =
        withContext(context, block as suspend CoroutineScope.() -> Any?)

    @JvmStatic
    fun h(context: CoroutineContext, cause: CancellationException?) = context.cancel(cause)
}
