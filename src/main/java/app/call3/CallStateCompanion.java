package app.call3;

public final class CallStateCompanion {
    /** The constant whose wire name is [wire], or null for null or an unknown name. */
    public CallState fromWire(String wire) {
        for (CallState value : CallState.values()) {
            if (value.getWire().equals(wire)) {
                return value;
            }
        }
        return null;
    }
}
