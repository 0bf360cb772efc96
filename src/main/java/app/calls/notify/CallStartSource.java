/*
 * Two sources a call start can come from: PUSH and REPORT_INCOMING.
 */
package app.calls.notify;

import enums.EnumEntries;
import app.core2.EnumEntriesFactory;

public enum CallStartSource {
    PUSH,
    REPORT_INCOMING;

    private static final EnumEntries ENTRIES$0 = EnumEntriesFactory.create(CallStartSource.values());
}
