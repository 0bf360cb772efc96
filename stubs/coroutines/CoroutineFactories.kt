// Stand-in for kotlinx.coroutines' SupervisorJob() and CoroutineScope(context) (project copy coroutines.CoroutineFactories).
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object CoroutineFactories {
    @JvmStatic
    fun supervisorJob(): CompletableJob = SupervisorJob()

    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
