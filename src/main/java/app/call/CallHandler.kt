package app.call

import app.call2.ConnectRequest

/**
 * Serves both call host APIs. [primary] is the application context the operations act on;
 * [secondary] is what the registering side passes with it (the messenger or the plugin).
 */
open class CallHandler(val primary: Any, val secondary: Any?) : ConnectRequest {
    val context: Any
        get() = primary
}
