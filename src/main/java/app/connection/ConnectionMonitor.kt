package app.connection

import app.call2.CallNativeHelper

/** Whether the Dart side is connected to the call engine: it attached (loadCalls) and takes the inputs. */
object ConnectionMonitor {
    fun isReady(): Boolean = synchronized(CallNativeHelper.pendingMessages) { CallNativeHelper.pendingMessages.value != null }
}
