// Stand-in for kotlinx.coroutines' IO dispatcher (project copy dispatchers.IoDispatcher.instance = Dispatchers.IO).
package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object IoDispatcher {
    @JvmField
    val instance: CoroutineDispatcher = Dispatchers.IO
}
