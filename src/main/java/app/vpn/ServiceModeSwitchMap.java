/*
 * Maps a TunnelOwner ordinal to a switch case number: THIS_SERVICE is 1, XRAY_SERVICE is 2 and
 * NOBODY is 3. Unlisted ordinals stay 0. Each store is guarded, so a constant missing at runtime
 * only leaves its own slot at 0.
 */
package app.vpn;

import app.tunnel.TunnelOwner;

public abstract class ServiceModeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[TunnelOwner.values().length];
        try {
            iArr[TunnelOwner.THIS_SERVICE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[TunnelOwner.XRAY_SERVICE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[TunnelOwner.NOBODY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
