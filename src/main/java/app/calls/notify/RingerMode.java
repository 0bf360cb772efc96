/*
 * Three ringer modes, NORMAL, VIBRATE and SILENT, declared in that order.
 */
package app.calls.notify;

import enums.EnumEntries;
import app.core2.EnumEntriesFactory;

public enum RingerMode {
    NORMAL,
    VIBRATE,
    SILENT;

    private static final EnumEntries ENTRIES$0 = EnumEntriesFactory.create(RingerMode.values());
}
