/*
 * Wraps a TunnelBackend and passes calls through unchanged, except restoreTunnel. That call first
 * drops the saved profile if it belongs to the same scope, then removes that scope's auth session
 * from the token store when there is one. Only after that does it pass the call to the wrapped
 * backend.
 */
package placement

import app.wireguard.keys.PrivateKeyManager
import app.mtls.TokenStore
import app.tunnel.DeviceKeyInfo
import app.tunnel.KeyScope
import app.tunnel.TunnelBackend
import java.io.IOException

/**
 * [TunnelBackend] decorator. [restoreTunnel] also drops the saved profile when it belongs to the
 * same scope, and the scope's remote session, before passing the call on.
 */
public class ProfileAwareStorage(
    delegate: PrivateKeyManager,
    profiles: PlacementProfileStore,
    remote: TokenStore?,
) : TunnelBackend {

    private val delegate: TunnelBackend = delegate;
    private val profiles: ConfigRepository = profiles;
    private val remote: TokenStore? = remote;

    
    override fun applyRules(scope: KeyScope, keyIdsInUse: Set<String>) {
        delegate.applyRules(scope, keyIdsInUse);
    }
    
    override fun openTunnel(scope: KeyScope): DeviceKeyInfo {
        return delegate.openTunnel(scope);
    }
    
    override fun closeTunnel(scope: KeyScope): DeviceKeyInfo {
        return delegate.closeTunnel(scope);
    }
    
    override fun queryTunnel(scope: KeyScope, keyId: String): DeviceKeyInfo {
        return delegate.queryTunnel(scope, keyId);
    }
    
    override fun restoreTunnel(scope: KeyScope) {
        // The constructor accepts only a PlacementProfileStore, so this cast holds.
        val store = profiles as PlacementProfileStore;
        // The store's methods are @Synchronized on the same object, so no other store call can run
        // between the load and the clear.
        synchronized(store) {
            val active = store.loadProfile();
            // A profile that belongs to another scope is kept.
            if (active != null && active.owner.sameScope(scope)) {
                store.clearProfile();
            }
        }
        val remote = remote;
        if (remote != null) {
            val sessions = remote.sessions;
            // If removing this scope's session throws IOException, the whole auth session is
            // cleared instead. An IOException from that second attempt is passed on to the caller.
            try {
                sessions.withFileLock { sessions.removeAuthSession(scope) };
            } catch (ignored: IOException) {
                sessions.withFileLock { sessions.clearAuthSession() };
            }
        }
        // The wrapped backend is called last, after the local profile and session are gone.
        delegate.restoreTunnel(scope);
    }
    
    override fun removeTunnel(scope: KeyScope) {
        delegate.removeTunnel(scope);
    }
}
