/*
 * Hold outcomes OK, ALREADY_HELD and REFUSED, coded 0, 1 and 2 in declaration order. ALREADY_HELD
 * is 2 in PlacementReportResult, so a code is only meaningful together with its enum.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum HoldResult {
    OK(0), ALREADY_HELD(1), REFUSED(2);

    @NotNull
    public static final HoldResultCompanion Companion;
    private static final EnumEntries<HoldResult> getEntries;
    /**
     * Fixed by the constructor.
     */
    private final int raw;

    static {
        Companion = new HoldResultCompanion();
        getEntries = EnumEntriesKt.enumEntries(values());
    }

    private HoldResult(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
