/*
 * Three phases of a call, declared as RINGING, ANSWERED, ENDING.
 */
package app.calls.notify;

import enums.EnumEntries;
import app.core2.EnumEntriesFactory;

public enum CallPhase {
    RINGING,
    ANSWERED,
    ENDING;

    private static final EnumEntries ENTRIES$0 = EnumEntriesFactory.create(CallPhase.values());
}
