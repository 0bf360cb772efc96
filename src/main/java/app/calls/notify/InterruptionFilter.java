/*
 * Five interruption filter values: ALL, PRIORITY, ALARMS, NONE, and a separate UNKNOWN constant.
 */
package app.calls.notify;

import enums.EnumEntries;
import app.core2.EnumEntriesFactory;

public enum InterruptionFilter {
    ALL,
    PRIORITY,
    ALARMS,
    NONE,
    UNKNOWN;

    private static final EnumEntries ENTRIES$0 = EnumEntriesFactory.create(InterruptionFilter.values());
}
