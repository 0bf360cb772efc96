// Stand-in for the call scope's action flow (CallSessionState.actions): emit keeps each request, in order, and never suspends.
package app.callstate

import kotlin.coroutines.Continuation

class CallActionFlow {
    val sent = ArrayList<Any?>()

    fun emit(value: Any?, continuation: Continuation<Any?>?): Any? {
        synchronized(sent) { sent.add(value) }
        return Unit
    }
}
