/*
 * Holds one watchdog health snapshot and exposes it as a flag map through the FeatureSet base
 * named "watchdog".
 */
package app.tunnel

// Отчёт сторожа туннеля.
internal class WatchdogReport(
    val verdict: HealthState,
    val engine: TunnelKind,
    val sinceEpochMs: Long,
    val underlyingNetwork: Boolean,
    val handshakeAgeSec: Long?,        // свежесть handshake
    val verified: Boolean,
    val placementId: String?,
    val generation: Long?,
    val configGeneration: Long?,
) : FeatureSet("watchdog") {
    /**
     * Enums are written as their wireName. The nullable fields are left out rather than stored, so
     * the map never holds null values. Keys keep the order of the put calls.
     */
    override fun getFlags(): Map<String, Any> = buildMap<String, Any> {
        put("verdict", verdict.wireName)
        put("engine", engine.wireName)
        put("sinceEpochMs", sinceEpochMs)
        handshakeAgeSec?.let { put("handshakeAgeSec", it) }
        put("verified", verified)
        put("underlyingNetwork", underlyingNetwork)
        placementId?.let { put("placementId", it) }
        generation?.let { put("generation", it) }
        configGeneration?.let { put("configGeneration", it) }
    }
}
