package app.call2

// Wire enums under the names their callers give them (the declaration on the right).
typealias SystemEndReasonMsg = CallEndReason
typealias LaunchState = LaunchSource
typealias LaunchReason = PendingChangeState
typealias SetupType = LaunchKind

/** The ids of a reported call that are not shown, as the ring record takes them. */
val ReportIncomingMsg.extras: Map<String, String>
    get() = mapOf("accountId" to accountId, "callerRegistrationId" to callerRegistrationId)
