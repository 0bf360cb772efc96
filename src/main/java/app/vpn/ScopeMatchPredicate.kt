package app.vpn

import app.mtls.TokenStore
import app.tunnel.KeyScope

/** Whether [sessions] holds a control session for the scope. */
class ScopeMatchPredicate(private val sessions: TokenStore, @Suppress("UNUSED_PARAMETER") kind: Int) : SessionProbe {
    override fun invoke(scope: KeyScope): Boolean = sessions.loadSession(scope) != null
}
