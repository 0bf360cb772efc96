package app.core2

import app.recovery.*
import app.tunnel.TunnelKind

/** Folds a classified [answer] into the connection-side [Outcome]. */
internal fun mapAnswer(
    answer: RecoveryAnswer,
    appliedVersion: Long?,
    tunnelKind: TunnelKind?,
    localId: String?,
    expectedId: String?,
    isLastAttempt: Boolean,
): Outcome = when (answer) {
    // No answer arrived, so retry with no server-supplied delay.
    RecoveryAnswer.Unanswered -> Outcome.Retry(null)
    is View -> when (val state = resolveState(appliedVersion, tunnelKind, answer.view, localId)) {
        // Adopt when the server's ids differ from the ones this client holds.
        PlacementState.Elsewhere -> Apply(
            answer.view,
            replaced = if (expectedId != null) expectedId != answer.view.detail else answer.view.fingerprint != localId,
        )

        // Still where we think it is; re-apply it without adopting.
        PlacementState.Matching -> Apply(answer.view, replaced = false)

        is Stale -> Outcome.Ignored

        // The view is kept so the caller still has the server's answer.
        PlacementState.Absent -> NotPlaced(answer.view)

        // The grant ended; carry whether it was never granted or revoked.
        is GrantEnded -> Revoked(
            if (state.state == RevocationState.NONE) TerminalReason.GRANT_NONE else TerminalReason.GRANT_REVOKED,
        )

        PlacementState.Conflicting, is InvalidConfig, is RecoveryResult -> NeedsApp(TokenErrorKind.UNEXPECTED_ANSWER)
    }

    is Rejected -> {
        val failure = answer.failure
        val status = failure.httpStatus
        // Known codes first; anything else falls back on the HTTP status.
        val errorCode = when (failure.code) {
            // Code 2001 is split by HTTP status. Statuses other than 409 and 401 take the same
            // fallback as unknown codes.
            2001 -> when (status) {
                409 -> ErrorCode.AUTH_INSTALLATION_CONFLICT
                401 -> ErrorCode.AUTH_INVALID_CREDENTIALS
                else -> if (status == 422) ErrorCode.VALIDATION else if (status >= 500) ErrorCode.TRANSIENT else ErrorCode.UNKNOWN
            }

            4220 -> ErrorCode.VALIDATION
            2014 -> ErrorCode.AUTH_ACCOUNT_SUSPENDED
            2015 -> ErrorCode.AUTH_ACCOUNT_PENDING_DELETE
            2101 -> ErrorCode.PLACEMENT_UNAVAILABLE
            2102 -> ErrorCode.DEVICE_IDENTITY_REQUIRED
            2103 -> ErrorCode.NO_SERVER_AVAILABLE
            2104 -> ErrorCode.DEVICE_LIMIT_REACHED
            2105 -> ErrorCode.PROTOCOL_CONFLICT
            2107 -> ErrorCode.CLIENT_KEY_IN_USE
            2108 -> ErrorCode.GENERATION_CONFLICT
            2109 -> ErrorCode.MOVE_IN_PROGRESS
            2110 -> ErrorCode.RECOVER_RATE_LIMITED
            2111 -> ErrorCode.IDENTITY_INELIGIBLE
            else -> if (status == 422) ErrorCode.VALIDATION else if (status >= 500) ErrorCode.TRANSIENT else ErrorCode.UNKNOWN
        }
        // The when is exhaustive over ErrorCode, so a new code must get an outcome here.
        when (errorCode) {
            ErrorCode.RECOVER_RATE_LIMITED -> Outcome.RateLimited(failure.retryAfterSeconds)
            ErrorCode.NO_SERVER_AVAILABLE, ErrorCode.TRANSIENT -> Outcome.Retry(failure.retryAfterSeconds)
            ErrorCode.GENERATION_CONFLICT -> {
                // The server carried the current generation: adopt it, except on the last
                // attempt, where a retry is returned instead.
                if (isLastAttempt) {
                    Outcome.Retry(
                        failure.retryAfterSeconds,
                    )
                } else {
                    Outcome.GenerationConflict(failure.current)
                }
            }

            // As with a generation conflict, the last attempt retries rather than returning
            // KeyInUse.
            ErrorCode.CLIENT_KEY_IN_USE -> if (isLastAttempt) {
                Outcome.Retry(
                    failure.retryAfterSeconds,
                )
            } else {
                Outcome.KeyInUse
            }

            ErrorCode.IDENTITY_INELIGIBLE -> Revoked(TerminalReason.IDENTITY_INELIGIBLE)

            ErrorCode.AUTH_INSTALLATION_CONFLICT, ErrorCode.AUTH_ACCOUNT_SUSPENDED, ErrorCode.AUTH_ACCOUNT_PENDING_DELETE -> Revoked(
                TerminalReason.AUTH_TERMINAL,
            )

            ErrorCode.AUTH_INVALID_CREDENTIALS -> NeedsApp(TokenErrorKind.TOKEN_UNAUTHORIZED)
            // These reuse the ineligible reason, so callers cannot tell them apart.
            ErrorCode.PLACEMENT_UNAVAILABLE, ErrorCode.DEVICE_IDENTITY_REQUIRED -> Revoked(TerminalReason.IDENTITY_INELIGIBLE)
            ErrorCode.PROTOCOL_CONFLICT, ErrorCode.VALIDATION -> NeedsApp(TokenErrorKind.UNEXPECTED_ANSWER)
            // These retry with whatever delay the server sent.
            ErrorCode.MOVE_IN_PROGRESS, ErrorCode.DEVICE_LIMIT_REACHED, ErrorCode.UNKNOWN -> Outcome.Retry(
                failure.retryAfterSeconds,
            )
        }
    }
}

/**
 * Resolves which placement state [view] implies for the [placementId] this client presents:
 *  - revocation `NONE` → GrantEnded(NONE);
 *  - a generation at or below [appliedVersion] → Stale;
 *  - revocation `REVOKED` → GrantEnded(REVOKED);
 *  - no phase → Absent;
 *  - a tunnel kind other than [tunnelKind], when both that and [appliedVersion] are known → Conflicting;
 *  - `PARKED`/`FAILED` → Absent;
 *  - no placement id → InvalidConfig;
 *  - else the same placement id → Matching, otherwise Elsewhere.
 */
internal fun resolveState(
    appliedVersion: Long?,
    tunnelKind: TunnelKind?,
    view: IdentityStatus,
    placementId: String?,
): PlacementState {
    // The NONE check runs before the staleness test, so a never-granted answer ends the grant even
    // when its generation is old.
    if (view.grantState == RevocationState.NONE) return GrantEnded(RevocationState.NONE)
    // A null appliedVersion means nothing was applied yet, so no answer is stale. With applied 7,
    // generations 7 and below are stale and 8 passes.
    if (appliedVersion != null && view.generation <= appliedVersion) {
        return Stale(appliedVersion, view.generation)
    }
    // REVOKED is checked only after staleness, so an old revoked answer is ignored, not treated as
    // an end.
    if (view.grantState == RevocationState.REVOKED) return GrantEnded(RevocationState.REVOKED)
    // A missing phase yields Absent before the tunnel kind is compared, so it never reports a
    // conflict.
    val phase = view.phase ?: return PlacementState.Absent
    // A tunnel kind other than the one last applied is a conflict.
    if (appliedVersion != null && tunnelKind != null) {
        val answered = view.engine
        // An answer without a tunnel kind never conflicts.
        if (answered != null && answered != tunnelKind) return PlacementState.Conflicting
    }
    // PARKED and FAILED are tested after the conflict check, so a mismatched kind wins over these
    // phases.
    if (phase == ConnectionPhase.PARKED || phase == ConnectionPhase.FAILED) return PlacementState.Absent
    val serverId = view.fingerprint ?: return InvalidConfig("placement_no_connection")
    // A null local id never matches, so it always resolves to Elsewhere.
    return if (placementId != null && placementId == serverId) PlacementState.Matching else PlacementState.Elsewhere
}

/**
 * Combines two flags into one value: 1 when [rank] is at least `K1.k_2.e`, 2 when
 * [handshakes] is 1, 3 when both hold, else 0.
 */
internal fun combineFlags(rank: K1.k_2, handshakes: Int): Int {
    // Only d is compared, so any rank whose d is at least that of K1.k_2.e counts.
    val rankAtBase = rank.d >= K1.k_2.e.d
    // Exactly 1; two or more handshakes are not warm.
    val warm = handshakes == 1
    return when {
        // The results behave as bits: 1 for rank, 2 for warm, 3 for both.
        warm && rankAtBase -> 3
        rankAtBase -> 1
        warm -> 2
        else -> 0
    }
}
