/*
 * Tunnel failure categories; NativeInvoker reports every reflection failure as
 * NATIVES_UNAVAILABLE.
 */
package app.vpn;

import app.core2.EnumEntriesFactory;
import app.enums.EnumEntryList;

public enum TunnelError {
    NATIVES_UNAVAILABLE,
    TUN_ESTABLISH_FAILED,
    TURN_ON_FAILED,
    PROTECT_FAILED;

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.create(values());
}
