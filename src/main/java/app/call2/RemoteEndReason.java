/*
 * Three ways the far side ended a call: REMOTE_ENDED, ANSWERED_ELSEWHERE and DECLINED_ELSEWHERE,
 * coded 0 to 2. The same names in CallEndReason carry codes 1 to 3.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RemoteEndReason {
    REMOTE_ENDED(0), ANSWERED_ELSEWHERE(1), DECLINED_ELSEWHERE(2);

    @NotNull
    public static final RemoteEndReasonCompanion Companion;
    private static final EnumEntries<RemoteEndReason> getEntries;
    /**
     * Code returned by getRaw, set once by the constructor.
     */
    private final int raw;

    static {
        Companion = new RemoteEndReasonCompanion();
        getEntries = EnumEntriesKt.enumEntries(values());
    }

    private RemoteEndReason(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
