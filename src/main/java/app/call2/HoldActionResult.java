/*
 * Outcomes of a hold action: ACCEPTED, REFUSED and NOT_HELD, coded 0 to 2. REFUSED is 1 here but 2
 * in HoldResult, so codes must not be mixed between the two enums.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum HoldActionResult {
    ACCEPTED(0), REFUSED(1), NOT_HELD(2);

    @NotNull
    public static final HoldActionResultCompanion Companion;
    private static final EnumEntries<HoldActionResult> getEntries;
    /**
     * Code returned by getRaw, independent of ordinal.
     */
    private final int raw;

    static {
        Companion = new HoldActionResultCompanion();
        getEntries = EnumEntriesKt.enumEntries(values());
    }

    private HoldActionResult(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
