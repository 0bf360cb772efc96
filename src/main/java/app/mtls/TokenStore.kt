package app.mtls

import app.controlplane.ControlPlaneConfig
import app.tunnel.BridgeErrors
import app.tunnel.KeyScope
import java.io.IOException

/** Reads the stored control sessions and judges their recovery tokens against [clock]. */
class TokenStore internal constructor(
    internal val store: ControlSessionStore,
    private val clock: () -> Long,
) {
    /** The session store, under the name the profile storage reads it. */
    internal val sessions: ControlSessionStore get() = store

    /** The owner's session, or null when there is none or the store cannot be read. */
    fun loadSession(owner: KeyScope): ControlSession? =
        try {
            store.load(false).firstOrNull { it.owner == owner }
        } catch (e: IOException) {
            null
        }

    /**
     * Stores [config] as the control session of its account, once per engine's key scope. A
     * recovery token it carries is kept by [resolveToken]; the floor, scheduler state and last
     * healthy time of a previous session stay.
     */
    @Throws(IOException::class)
    fun persistRequest(config: ControlPlaneConfig) {
        val token = config.recoveryToken?.let { RecoveryToken(it, config.recoveryTokenExpiresAtEpochMs ?: 0L) }
        for (protocol in listOf("wireguard", "xray")) {
            val owner = BridgeErrors.createKeyScope(config.publicAddress, config.installationTokenHash, protocol)
            store.update(owner) { previous ->
                ControlSession(
                    owner,
                    config.baseUrl,
                    config.userAgent,
                    config.installationToken,
                    MtlsIdentity(config.certPem, config.keyPem, config.secret),
                    if (token != null) resolveToken(previous, token) else previous?.recovery,
                    previous?.tokenFloorEpochMs ?: 0L,
                    previous?.scheduler,
                    previous?.lastHealthyEpochMs,
                )
            }
        }
    }

    fun tokenStatus(session: ControlSession?): TokenStatus {
        val token = session?.recovery ?: return Unknown
        return if (token.expiresAtEpochMs > clock()) Valid(token) else Expired
    }

    /** Keeps [token] for [owner] unless the stored one outlives it; the token when it was kept, else null. */
    fun rotate(owner: KeyScope, token: RecoveryToken?): RecoveryToken? {
        if (token == null) return null
        val kept = try {
            store.update(owner) { it?.copy(recovery = resolveToken(it, token)) }?.recovery
        } catch (e: IOException) {
            null
        }
        return if (kept == token) token else null
    }

    companion object {
        /**
         * The recovery token a rebuilt session keeps: [token], unless it expires at or below the
         * previous session's token floor or before the previous session's own token.
         */
        fun resolveToken(previous: ControlSession?, token: RecoveryToken): RecoveryToken? {
            val old = previous?.recovery
            if (token.expiresAtEpochMs <= (previous?.tokenFloorEpochMs ?: 0L)) return old
            return if (old != null && old.expiresAtEpochMs > token.expiresAtEpochMs) old else token
        }
    }
}
