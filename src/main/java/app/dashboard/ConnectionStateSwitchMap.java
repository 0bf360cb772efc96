/*
 * Builds a table once at class load that maps each ConnectionState ordinal to a case number from 1
 * to 7 in declaration order, for use by switch statements over that enum.
 */
package app.dashboard;

// Ordinal lookup table for switches over ConnectionState
public abstract class ConnectionStateSwitchMap {
    public static final int[] $SwitchMap$app$dashboard$ConnectionState;

    static {
        // The array is sized from the enum at run time, so any constant with no assignment keeps
        // slot value 0, which matches no numbered case.
        int[] stateOrdinals = new int[ConnectionState.values().length];
        try {
            // Each store is wrapped on its own. If a constant is missing at run time, the
            // NoSuchFieldError is swallowed and that slot stays 0, and class initialisation
            // continues.
            stateOrdinals[ConnectionState.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateOrdinals[ConnectionState.CONNECTING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateOrdinals[ConnectionState.CONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateOrdinals[ConnectionState.MOVING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stateOrdinals[ConnectionState.RECOVERING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            stateOrdinals[ConnectionState.BLOCKED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            stateOrdinals[ConnectionState.UNKNOWN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$dashboard$ConnectionState = stateOrdinals;
    }
}
