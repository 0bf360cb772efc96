/*
 * Four connection phases, RINGBACK, RECONNECTING, CONNECTED and ENDED, with raw codes 0 to 3.
 * ConnectionStateSwitchMap gives them case numbers 1 to 4, which differ from these codes.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CallConnectionState {
    RINGBACK(0), RECONNECTING(1), CONNECTED(2), ENDED(3);

    @NotNull
    public static final CallConnectionStateCompanion Companion;
    private static final EnumEntries<CallConnectionState> getEntries;
    /**
     * Code returned by getRaw. For example, CONNECTED holds 2 here but maps to case 3 in
     * ConnectionStateSwitchMap.
     */
    private final int raw;

    static {
        Companion = new CallConnectionStateCompanion();
        getEntries = EnumEntriesKt.enumEntries(values());
    }

    private CallConnectionState(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
