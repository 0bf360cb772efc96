/*
 * Six reasons a call ended, coded 0 to 5 in declaration order. RemoteEndReason repeats three of
 * these names with other codes: REMOTE_ENDED is 1 here but 0 there. A code therefore must not be
 * reused across the two enums.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CallEndReason {
    LOCAL_USER(0), REMOTE_ENDED(1), UNANSWERED(2), ANSWERED_ELSEWHERE(3), DECLINED_ELSEWHERE(4), FAILED(5);

    @NotNull
    public static final CallEndReasonCompanion Companion;
    private static final EnumEntries<CallEndReason> getEntries;
    /**
     * Fixed per constant by the constructor, independent of ordinal.
     */
    private final int raw;

    static {
        Companion = new CallEndReasonCompanion();
        getEntries = EnumEntriesKt.enumEntries(values());
    }

    private CallEndReason(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
