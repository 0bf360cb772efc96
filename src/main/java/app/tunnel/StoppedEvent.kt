/*
 * Reports that the tunnel stopped as a `stopped` event whose only payload field is the reason,
 * which the constructor requires to be one of six known values.
 */
package app.tunnel

/**
 * `stopped` — the tunnel stopped; [reason] says why.
 */
internal class StoppedEvent(
    val reason: String,
) : TunnelEvent(
    name = "stopped",
) {
    override fun payload(): Map<String, Any?> {
        return mapOf("reason" to reason)
    }

    companion object {
        val reasons = setOf(
            "user",
            "os_user",
            "os_other_vpn",
            "entitlement_revoked",
            "config_error",
            "engine_error",
        )
    }

    init {
        require(reason in reasons) { "bad stop reason $reason" }
    }
}
