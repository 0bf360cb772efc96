package app.call2

// One thing under two names each: the wire/host-API name on the left, the declaration on the right.
typealias BridgeErrors = app.call.CallHandler

internal fun errorDetails(e: Throwable): List<Any?> = CallAlerts2.errorDetails(e)

internal fun notOwnerError(): CallNativeException = CallAlerts2.notOwnerError()

internal fun buildCallRecord(fields: app.galvetra.LaunchStateFields): LaunchStateMsg = CallAlerts2.buildCallRecord(fields)
