/*
 * Runs a named command with a mode, config text and adapter, and may throw WgFailureException.
 */
package app.vpn;

import app.share2.VpnActionAdapter;

public interface NativeBridge {
    com.android.billingclient.api.e_2 runCommand(String name, int mode, String config, VpnActionAdapter adapter) throws WgFailureException;
}
