/*
 * Four policy constants, from REPLACE to APPEND_OR_REPLACE, with an entries list built from
 * values().
 */
package app.work;

import app.core2.EnumEntriesFactory;
import app.enums.EnumEntryList;

public enum ExistingWorkPolicy {
    REPLACE,
    KEEP,
    APPEND,
    APPEND_OR_REPLACE;

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.create(values());
}
