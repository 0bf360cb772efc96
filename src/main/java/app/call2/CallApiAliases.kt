package app.call2

// One thing under two names each: the wire/host-API name on the left, the declaration on the right.
typealias BridgeErrors = app.call.CallHandler

internal fun errorDetails(e: Throwable): List<Any?> = CallAlerts2.errorDetails(e)

internal fun notOwnerError(): CallNativeException = CallAlerts2.notOwnerError()

internal fun buildCallRecord(fields: app.galvetra.LaunchStateFields): LaunchStateMsg = CallAlerts2.buildCallRecord(fields)

/** The media helper the ring dispatch hands to TaskDispatcher kind 12 (which reads it as CallMediaHelper). */
typealias IncomingCallContext = CallMediaHelper

/** The fault registry's holder, as the ring dispatch names it. */
typealias CallFaultRegistry = CallNativeHelper

val CallNativeHelper.Companion.instance: CallNativeHelper get() = helperInstance

/** The process's injected faults ([CallNativeHelper.getFaultTracker]). */
fun CallNativeHelper.rules(context: android.content.Context): app.fault.FaultRegistry = getFaultTracker(context)

/** Consumes the first armed fault [relevant] accepts ([app.fault.FaultRegistry.take]). */
fun app.fault.FaultRegistry.match(relevant: (app.fault.CallFault) -> Any?): app.fault.CallFault? = take(relevant)

/** The ring ledger's holder, as the ledger removal names it. */
internal val CallNativeHelper.Companion.ledgers: CallNativeHelper get() = helperInstance

internal fun CallNativeHelper.ledgerFor(context: android.content.Context): app.call3.CallLedger = getLedger(context)
