package app.dispatch2

import app.transport.ConnectionManager
import kotlinx.coroutines.CoroutineScope

/** What the teardown (kind 0) needs: the work scope, the shutdown step and the connection holder. */
interface ConnectionController {
    val coroutineScope: CoroutineScope
    val connectionManager: ConnectionManager

    fun shutdown()
}
