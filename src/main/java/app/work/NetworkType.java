/*
 * Six network requirement constants, from NOT_REQUIRED to TEMPORARILY_UNMETERED, with entries
 * built from values().
 */
package app.work;

import app.core2.EnumEntriesFactory;
import app.enums.EnumEntryList;

public enum NetworkType {
    NOT_REQUIRED,
    CONNECTED,
    UNMETERED,
    NOT_ROAMING,
    METERED,
    TEMPORARILY_UNMETERED;

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.create(values());
}
