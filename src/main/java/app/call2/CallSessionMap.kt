package app.call2

import app.callscope.CallScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.concurrent.ConcurrentHashMap

/**
 * The call engine: the telecom scope of each added call by call id, and the scope calls run in. The
 * call's startup flows journal through it as a [CallNativeHelper].
 */
class CallSessionMap(val scope: CoroutineScope) : CallNativeHelper() {
    val scopes: MutableMap<String, CallScope> = ConcurrentHashMap()

    /** The startup and removal jobs launched for each added call. */
    val jobs: MutableMap<String, List<Job>> = ConcurrentHashMap()

    /** The added calls, the same map under the name the helpers use. */
    val calls: Map<String, CallScope> get() = scopes
}

/** The engine of this process, when calls can run here. */
object CallEngines {
    fun current(): CallSessionMap? = CallManager.getEngine()
}
