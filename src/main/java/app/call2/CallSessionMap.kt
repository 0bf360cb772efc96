package app.call2

import app.callscope.CallScope
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap

/** The call engine: the telecom scope of each added call by call id, and the scope calls run in. */
class CallSessionMap(val scope: CoroutineScope) {
    val scopes: MutableMap<String, CallScope> = ConcurrentHashMap()

    /** The added calls, the same map under the name the helpers use. */
    val calls: Map<String, CallScope> get() = scopes
}

/** The engine of this process, when calls can run here. */
object CallEngines {
    fun current(): CallSessionMap? = CallManager.getEngine()
}
