/*
 * Lifecycle states of a work item, with a check for the final ones.
 */
package app.work;

import app.core2.EnumEntriesFactory;
import app.enums.EnumEntryList;

public enum WorkInfoState {
    ENQUEUED,
    RUNNING,
    SUCCEEDED,
    FAILED,
    BLOCKED,
    CANCELLED;

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.create(values());

    /**
     * True only for SUCCEEDED, FAILED and CANCELLED; ENQUEUED, RUNNING and BLOCKED count as
     * unfinished.
     */
    public final boolean isFinished() {
        return this == SUCCEEDED || this == FAILED || this == CANCELLED;
    }
}
