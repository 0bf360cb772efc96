/*
 * Two retry backoff shapes, EXPONENTIAL and LINEAR, with a prebuilt entries list.
 */
package app.work;

import app.core2.EnumEntriesFactory;
import app.enums.EnumEntryList;

public enum BackoffPolicy {
    EXPONENTIAL,
    LINEAR;

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.create(values());
}
