/*
 * Two service modes, LEGACY and PLACEMENT, with an entries list built from values().
 */
package app.vpn;

import app.core2.EnumEntriesFactory;
import app.enums.EnumEntryList;

public enum ServiceMode {
    LEGACY,
    PLACEMENT;

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.create(values());
}
