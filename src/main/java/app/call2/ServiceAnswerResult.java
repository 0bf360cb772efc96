/*
 * Three outcomes of answering through the service: OK, NOT_HELD and SERVICE_REFUSED. There is no
 * integer code, so they are identified by name or ordinal.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ServiceAnswerResult {
    OK,
    NOT_HELD,
    SERVICE_REFUSED;

    private static final EnumEntries<ServiceAnswerResult> getEntries;

    static {
        getEntries = EnumEntriesKt.enumEntries(values());
    }
}
