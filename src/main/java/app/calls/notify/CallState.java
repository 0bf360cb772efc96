/*
 * Six call states from RING to END; getEntries hands out the entries object built once when the
 * class loads.
 */
package app.calls.notify;

import enums.EnumEntries;
import app.core2.EnumEntriesFactory;

public enum CallState {
    RING,
    ANSWERED,
    OUTGOING,
    VIDEO,
    ENDING,
    END;

    public static EnumEntries getEntries() {
        return ENTRIES$0;
    }

    private static final EnumEntries ENTRIES$0 = EnumEntriesFactory.create(CallState.values());
}
