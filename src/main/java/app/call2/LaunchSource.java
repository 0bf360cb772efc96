/*
 * Origins of a start: CALL_PUSH, CANCEL_PUSH, ACTIVITY, RESTORE and OTHER, coded 0 to 4. The first
 * two share both names and codes with CallEventType's constants.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum LaunchSource {
    CALL_PUSH(0), CANCEL_PUSH(1), ACTIVITY(2), RESTORE(3), OTHER(4);

    @NotNull
    public static final LaunchSourceCompanion Companion;
    private static final EnumEntries<LaunchSource> getEntries;
    /**
     * Code returned by getRaw.
     */
    private final int raw;

    static {
        Companion = new LaunchSourceCompanion();
        getEntries = EnumEntriesKt.enumEntries(values());
    }

    private LaunchSource(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
