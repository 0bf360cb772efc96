package app.tunnel

/**
 * `session` — the session was rotated or expired.
 */
internal class SessionEvent(
    val change: String,
    /** Absolute expiry, epoch ms; may be absent. */
    val expiresAtEpochMs: Long?,
) : TunnelEvent(
    name = "session",
) {
    init {
        // Only `rotated` and `expired` are accepted; anything else throws when constructed.
        require(change == "rotated" || change == "expired") { "bad session change $change" }
    }

    override fun payload(): Map<String, Any?> {
        return buildMap<String, Any?> {
            put("change", change)
            // When the expiry is unknown, the key is omitted rather than sent as null.
            expiresAtEpochMs?.let { put("expiresAtEpochMs", it) }
        }
    }
}
