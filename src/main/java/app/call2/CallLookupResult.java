/*
 * Three lookup outcomes: OK, NO_CALL and FAILED. They have no integer code, so only name and
 * ordinal identify them.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CallLookupResult {
    OK,
    NO_CALL,
    FAILED;

    private static final EnumEntries<CallLookupResult> getEntries;

    static {
        getEntries = EnumEntriesKt.enumEntries(values());
    }
}
