package app.call2

// Wire enums under the names their callers give them (the declaration on the right).
typealias SystemEndReasonMsg = CallEndReason
typealias LaunchState = LaunchSource
typealias LaunchReason = PendingChangeState
typealias SetupType = LaunchKind
