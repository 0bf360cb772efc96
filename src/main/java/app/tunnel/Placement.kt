package app.tunnel

/**
 * The account's stored VPN placement.
 */
class PlacementView(
    val config: Map<String, Any?>?,
    val configGeneration: Long,
    val activation: String?,
    val detail: String?,
    val timestamp: Long?,
    val reason: String?,
    val status: String?,
    val source: String?,
    val connectable: Boolean,
) {
    /** Throws unless the placement is active, its status is pending or active, and it can connect. */
    fun requireUsableConnection() {
        // All three must hold. For example, activation "active" and status "pending" with
        // connectable false still throws.
        if (activation == "active" && (status == "pending" || status == "active") && connectable) {
            return
        }
        throw TunnelException.of("no_connection", "the view has no usable connection")
    }

    /**
     * Prints only the generation and status; config and the other fields stay out of the string.
     */
    override fun toString(): String =
        "PlacementView(configGeneration=$configGeneration, status=$status)"
}

/**
 * A placement applied to the tunnel for one owner.
 */
class AppliedPlacement(
    val owner: KeyScope,
    val protocol: TunnelProtocol,
    val label: String,
    val configGeneration: Long,
    val detail: String?,
    val timestamp: Long?,
    val reason: String?,
    val status: String?,
    val revoked: Boolean,
) {
    /**
     * The running placement as the WireGuard backend describes it: its config fingerprint is kept
     * as [reason], its client public key as [status] (the recovery request sends it), the grant's
     * end as [revoked]; the endpoint label as [name], the expiry as [expiresAt] and the public key
     * beside, where the profile factory reads them.
     */
    constructor(
        id: KeyScope,
        protocol: TunnelProtocol,
        deviceLabel: String,
        generation: Long,
        endpointLabel: String?,
        clientConfigFingerprint: String?,
        clientPubkey: String?,
        expiresAtEpochMs: Long?,
        grantEnded: Boolean,
    ) : this(
        owner = id, protocol = protocol, label = deviceLabel, configGeneration = generation, detail = null,
        timestamp = null, reason = clientConfigFingerprint, status = clientPubkey, revoked = grantEnded,
    ) {
        this.name = endpointLabel
        this.expiresAt = expiresAtEpochMs
        this.clientPubkey = clientPubkey
    }

    var name: String? = null
        private set
    var expiresAt: Long? = null
        private set
    var clientPubkey: String? = null
        private set

    /**
     * Prints only the generation and the revoked flag.
     */
    override fun toString(): String =
        "AppliedPlacement(configGeneration=$configGeneration, revoked=$revoked)"
}
