package app.sync

import app.recovery.TerminalReason

/** What the loop does with a fetched status view. */
sealed interface PollDecision

/** Nothing to apply; poll again after the interval. */
data object KeepPolling : PollDecision

/** The view was taken as it is. */
data object Accepted : PollDecision

/** The session was refreshed from the view. */
data object Refreshed : PollDecision

/** Poll again, not before [delay] ms. */
class Backoff(val delay: Long) : PollDecision

/** The grant ended for [reason]; polling stops. */
class Terminated(val reason: TerminalReason) : PollDecision

/** The view's placement was handed to the engine with [result]. */
class ApplyDecision(val result: ApplyResult) : PollDecision

/** What applying a polled placement gave. */
sealed interface ApplyResult

data object Applied : ApplyResult

data object AlreadyApplied : ApplyResult

data object Superseded : ApplyResult

data object RejectedPayload : ApplyResult

/** The placement could not be read; [reason] says why. */
class InvalidPayload(val reason: String) : ApplyResult

/** The placement had expired at [expiresAtEpochMs]. */
class ExpiredPayload(val expiresAtEpochMs: Long) : ApplyResult
