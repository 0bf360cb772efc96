/*
 * Ten outcomes of reporting a call placement, REPORTED (0) to NO_SURFACE (9). They include four
 * PLACEHOLDER_ variants and failures for telecom and service.
 * PlacementReportResultCompanion.fromRaw maps a code back to its constant.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PlacementReportResult {
    REPORTED(0), REPORT_FAILED(1), ALREADY_HELD(2), PLACEHOLDER_BAD_UUID(3), PLACEHOLDER_BLOCKED(4), PLACEHOLDER_AFTER_FAILURE(5), PLACEHOLDER_REPEAT(6), TELECOM_FAILED(7), SERVICE_REFUSED(8), NO_SURFACE(9);

    @NotNull
    public static final PlacementReportResultCompanion Companion;
    private static final EnumEntries<PlacementReportResult> getEntries;
    /**
     * Code matched by PlacementReportResultCompanion.fromRaw.
     */
    private final int raw;

    static {
        Companion = new PlacementReportResultCompanion();
        getEntries = EnumEntriesKt.enumEntries(values());
    }

    private PlacementReportResult(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
