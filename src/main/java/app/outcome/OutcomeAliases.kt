package app.outcome

import app.recovery.NeedsApp
import app.recovery.Outcome
import app.recovery.RecoveryAnswer
import app.recovery.Rejected
import app.recovery.Revoked
import app.recovery.TokenErrorKind
import app.recovery.View

/** The recovery answers and outcomes under the names the credential flow gives them. */
typealias NetworkFailure = Rejected
typealias NoPayload = RecoveryAnswer.Unanswered
typealias PollPayload = View
typealias RecoveryTarget = app.recovery.RecoveryAttempt
typealias RejectReason = TokenErrorKind
typealias RejectedError = NeedsApp
typealias RevokedError = Revoked
typealias RetryableError = Outcome.Retry
typealias TransientError = Outcome.RateLimited
