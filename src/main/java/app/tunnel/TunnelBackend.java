/*
 * Tunnel operations keyed by a KeyScope. openTunnel, closeTunnel and queryTunnel return
 * DeviceKeyInfo, and applyRules also takes a string set. Every method may throw BridgeException,
 * and restoreTunnel may also throw IOException.
 */
package app.tunnel;

import java.io.IOException;
import java.util.Set;

public interface TunnelBackend {
    DeviceKeyInfo openTunnel(KeyScope keyScope) throws BridgeException;

    void applyRules(KeyScope keyScope, Set<String> set) throws BridgeException;

    DeviceKeyInfo closeTunnel(KeyScope keyScope) throws BridgeException;

    void removeTunnel(KeyScope keyScope) throws BridgeException;

    void restoreTunnel(KeyScope keyScope) throws BridgeException, IOException;

    DeviceKeyInfo queryTunnel(KeyScope keyScope, String str) throws BridgeException;
}
