package app.sync

import app.mtls.Outcome
import app.mtls.SessionResult

/** What adopting a polled status view gives, under the poll's names. */
internal typealias ApplyDecision = app.mtls.OutcomeResult
internal typealias Terminated = app.mtls.ErrorResult

/** Nothing to adopt; poll again after the interval. */
data object KeepPolling : SessionResult

/** The view was taken as it is. */
data object Accepted : SessionResult

/** The session was refreshed from the view. */
data object Refreshed : SessionResult

/** Poll again, not before [delay] ms. */
class Backoff(val delay: Long) : SessionResult

/** The outcomes of applying a polled placement, under the poll's names. */
typealias Applied = app.mtls.Applied
typealias AlreadyApplied = app.mtls.Unchanged
typealias Superseded = app.mtls.StaleGeneration
typealias RejectedPayload = app.mtls.NoChange
typealias InvalidPayload = app.mtls.RolledBack

/** The placement had expired at [expiresAtEpochMs] when it arrived. */
class ExpiredPayload(val expiresAtEpochMs: Long) : Outcome
