package app.telecom

// The end reason Telecom is told: the same six reasons as the wire's SystemEndReasonMsg.
typealias TelecomEndReason = app.call2.CallEndReason
