/*
 * Seven states, from NONE (0) to NO_PENDING (6), coded in declaration order. They include
 * CRASH_GUARD, OVERRIDE, PENDING_CHANGE, UNSUPPORTED and UNREADABLE.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PendingChangeState {
    NONE(0), CRASH_GUARD(1), OVERRIDE(2), PENDING_CHANGE(3), UNSUPPORTED(4), UNREADABLE(5), NO_PENDING(6);

    @NotNull
    public static final PendingChangeStateCompanion Companion;
    private static final EnumEntries<PendingChangeState> getEntries;
    /**
     * Code returned by getRaw, independent of ordinal.
     */
    private final int raw;

    static {
        Companion = new PendingChangeStateCompanion();
        getEntries = EnumEntriesKt.enumEntries(values());
    }

    private PendingChangeState(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
