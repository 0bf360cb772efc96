package app.call2

import app.registry.CallRegistry

/** The registry of calls being started, as the setup steps and callbacks name it. */
val CallManager.registry: CallRegistry get() = setDelSpace

/** The same registry, as the setup coroutine names it. */
val CallManager.callStates: CallRegistry get() = setDelSpace

/** Ends a call with a disconnect code: the backstops' name for finish. */
fun CallManager.reportEnd(code: Int, callId: String) = finish(code, callId)

/** Forgets a call's tracked state: the callbacks' name for release. */
fun CallManager.clearCall(callId: String) = release(callId)
