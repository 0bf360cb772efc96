package app.tunnel;

import java.io.IOException;
import java.util.Set;

/**
 * Tunnel operations keyed by KeyScope. Each may throw TunnelException, and restoreTunnel may also
 * throw IOException.
 */
public interface TunnelBackend {
    DeviceKeyInfo openTunnel(KeyScope keyScope) throws TunnelException;

    void applyRules(KeyScope keyScope, Set set) throws TunnelException;

    DeviceKeyInfo closeTunnel(KeyScope keyScope) throws TunnelException;

    void removeTunnel(KeyScope keyScope) throws TunnelException;

    void restoreTunnel(KeyScope keyScope) throws TunnelException, IOException;

    DeviceKeyInfo queryTunnel(KeyScope keyScope, String str) throws TunnelException;
}
