/*
 * Drives mapAnswer with Rejected placement failures built from an HTTP status, a server code and
 * an optional retry delay, and checks which Outcome, NeedsApp or Revoked value each combination
 * maps to; an Unanswered result maps to a retry with no delay.
 */
package app.core2

import app.recovery.NeedsApp
import app.recovery.Outcome
import app.recovery.PlacementFailure
import app.recovery.RecoveryAnswer
import app.recovery.Rejected
import app.recovery.Revoked
import app.recovery.TerminalReason
import app.recovery.TokenErrorKind
import org.junit.Assert.assertEquals
import org.junit.Test

class RecoveryAnswerMappingTest {
    /**
     * The other mapAnswer arguments are fixed at 3L and nulls, and last is passed as the final
     * flag; with last set, the 2108 conflict below becomes a retry.
     */
    private fun map(status: Int, code: Int, retryAfter: Int? = null, last: Boolean = false) =
        mapAnswer(Rejected(PlacementFailure(status, code, retryAfter, null)), 3L, null, null, null, last)

    @Test
    fun `code 2001 splits by HTTP status`() {
        // The same code 2001 gives a token error on 401, a terminal revocation on 409, and a retry
        // without a delay on other statuses such as 503.
        assertEquals(NeedsApp(TokenErrorKind.TOKEN_UNAUTHORIZED), map(401, 2001))
        assertEquals(Revoked(TerminalReason.AUTH_TERMINAL), map(409, 2001))
        assertEquals(Outcome.Retry(null), map(503, 2001))
    }

    @Test
    fun `rate limits, conflicts and unknown codes`() {
        assertEquals(Outcome.RateLimited(30), map(429, 2110, retryAfter = 30))
        assertEquals(Outcome.GenerationConflict(null), map(409, 2108))
        // With last set, the conflict turns into a retry that carries the server's 5-second delay.
        assertEquals(Outcome.Retry(5), map(409, 2108, retryAfter = 5, last = true))
        assertEquals(Outcome.KeyInUse, map(409, 2107))
        assertEquals(Revoked(TerminalReason.IDENTITY_INELIGIBLE), map(403, 2111))
        // An unknown code is sent to the app on 422, while on 400 the same code is retried.
        assertEquals(NeedsApp(TokenErrorKind.UNEXPECTED_ANSWER), map(422, 9999))
        assertEquals(Outcome.Retry(null), map(400, 9999))
    }

    @Test
    fun `no answer retries without a delay`() {
        assertEquals(Outcome.Retry(null), mapAnswer(RecoveryAnswer.Unanswered, null, null, null, null, false))
    }
}
