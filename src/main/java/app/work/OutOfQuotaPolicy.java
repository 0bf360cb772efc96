/*
 * Two policy constants for a work request that runs out of quota, with entries built from
 * values().
 */
package app.work;

import app.core2.EnumEntriesFactory;
import app.enums.EnumEntryList;

public enum OutOfQuotaPolicy {
    RUN_AS_NON_EXPEDITED_WORK_REQUEST,
    DROP_WORK_REQUEST;

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.create(values());
}
