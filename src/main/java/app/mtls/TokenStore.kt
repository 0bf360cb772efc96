package app.mtls

import app.tunnel.KeyScope
import java.io.IOException

/** Reads the stored control sessions and judges their recovery tokens against [clock]. */
class TokenStore internal constructor(
    internal val store: ControlSessionStore,
    private val clock: () -> Long,
) {
    /** The owner's session, or null when there is none or the store cannot be read. */
    fun loadSession(owner: KeyScope): ControlSession? =
        try {
            store.load(false).firstOrNull { it.owner == owner }
        } catch (e: IOException) {
            null
        }

    fun tokenStatus(session: ControlSession?): TokenStatus {
        val token = session?.recovery ?: return Unknown
        return if (token.expiresAtEpochMs > clock()) Valid(token) else Expired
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
