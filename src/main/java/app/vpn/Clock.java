/*
 * Supplies the current wall-clock time in milliseconds. Kind 0 first reads a static field of the
 * placement service class, and any other kind reads one from the Xray service class.
 */
package app.vpn;

import com.landevan.pro.vpn.wg.ArxPlacementVpnService;
import com.landevan.pro.vpn.xray.ArxXrayPlacementVpnService;

public final class Clock {
    public final int kind;

    public Clock(int kind) {
        this.kind = kind;
    }

    public final long now() {
        switch (kind) {
            case 0:
                // touches the service class before reading the time
                int serialVersionUID = ArxPlacementVpnService.FLAG_NONE;
                return System.currentTimeMillis();
            // Any non-zero kind takes this branch, negative values included, and the returned time
            // is the same as in case 0.
            default:
                int sslFactoryCache = ArxXrayPlacementVpnService.sslFactoryCache;
                return System.currentTimeMillis();
        }
    }
}
