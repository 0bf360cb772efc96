package app.call3;

public final class ReportOutcomeCompanion {
    /** The constant whose wire name is [wire], or null for null or an unknown name. */
    public ReportOutcome fromWire(String wire) {
        for (ReportOutcome value : ReportOutcome.values()) {
            if (value.getWire().equals(wire)) {
                return value;
            }
        }
        return null;
    }
}
