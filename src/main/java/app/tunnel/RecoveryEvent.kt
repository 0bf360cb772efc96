/*
 * Records one step of the recovery state machine as a `recovery` event. The constructor refuses
 * IDLE and any trigger or outcome outside the companion's sets. The payload sends the phase's wire
 * name and leaves out an absent outcome or next-attempt time.
 */
package app.tunnel

/**
 * `recovery` — a step of the recovery state machine. IDLE has no event of its own.
 */
internal class RecoveryEvent(
    val phase: RecoveryPhase,
    val trigger: String,
    val attempt: Int,
    val outcome: String? = null,
    val nextAttemptEpochMs: Long? = null,
) : TunnelEvent(
    name = "recovery",
) {
    override fun payload(): Map<String, Any?> {
        return buildMap<String, Any?> {
            put("phase", phase.wireName)
            put("trigger", trigger)
            put("attempt", attempt.toLong())
            outcome?.let { put("outcome", it) }
            nextAttemptEpochMs?.let { put("nextAttemptEpochMs", it) }
        }
    }

    companion object {
        val triggers = setOf(
            "stale",
            "parked",
            "credentials_rejected",
            "restore",
            "always_on",
            "user",
        )

        val outcomes = setOf(
            "reasserted",
            "replaced",
            "unchanged",
            "network_error",
            "rate_limited",
            "server_error",
            "needs_app",
            "revoked",
        )
    }

    init {
        require(phase != RecoveryPhase.IDLE) { "idle is a status phase, never an event" }
        require(trigger in triggers) { "bad recovery trigger $trigger" }
        // Outcome may be null, and only a non-null value is checked: "rate_limited" passes, while
        // a value not listed in outcomes throws IllegalArgumentException.
        require(outcome == null || outcome in outcomes) { "bad recovery outcome $outcome" }
    }
}
