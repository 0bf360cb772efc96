/*
 * fromRaw walks PlacementReportResult constants in declaration order and returns the first whose
 * code equals raw. Any number outside 0 to 9 returns null. For example, 7 gives TELECOM_FAILED and
 * -1 gives null.
 */
package app.call2;

public final class PlacementReportResultCompanion {
    public static PlacementReportResult fromRaw(int raw) {
        for(Object value: PlacementReportResult.values()) {
            if(((PlacementReportResult)value).getRaw() == raw) {
                return (PlacementReportResult)value;
            }
        }

        return null;
    }
}
