package app.recovery

/**
 * What a recovery answer means for the tunnel. Apply, NotPlaced, NeedsApp and Revoked are
 * declared in their own files.
 */
sealed interface Outcome {
    /** Try again, after [retryAfterSeconds] when the server gave a delay. */
    data class Retry(val retryAfterSeconds: Int?) : Outcome

    /** The server refused for rate; the next attempt waits at least [retryAfterSeconds]. */
    data class RateLimited(val retryAfterSeconds: Int?) : Outcome

    /** The server holds another generation; [current] is its status when it sent one. */
    data class GenerationConflict(val current: IdentityStatus?) : Outcome

    /** The client key is in use elsewhere: a new key is needed. */
    data object KeyInUse : Outcome

    /** An answer older than what is applied: nothing to do. */
    data object Ignored : Outcome
}

/** The outcome that ends recovery for good. */
typealias CancelReason = Outcome

/** The names the recovery request handler gives these outcomes. */
typealias Replaced = Outcome.GenerationConflict
typealias RegenerateKey = Outcome.KeyInUse
typealias Backoff = Outcome.Retry
typealias TearDown = Outcome.RateLimited
typealias Idle = Outcome.Ignored
