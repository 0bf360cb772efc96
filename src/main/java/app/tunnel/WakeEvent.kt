/*
 * Reports a wake from sleep as a `wake` event; the sleep time goes into the payload only when it
 * is known.
 */
package app.tunnel

/**
 * `wake` — the device woke from sleep.
 */
internal class WakeEvent(
    val wokeAtEpochMs: Long,
    val sleptAtEpochMs: Long?,
) : TunnelEvent(
    name = "wake",
) {
    override fun payload(): Map<String, Any?> {
        return buildMap<String, Any?> {
            sleptAtEpochMs?.let { put("sleptAtEpochMs", it) }
            put("wokeAtEpochMs", wokeAtEpochMs)
        }
    }
}
