/*
 * Holds two ordinal-to-case tables, built at class load, for switches over SectionKind and
 * ConnectionState. The SectionKind table follows declaration order. The ConnectionState table uses
 * its own order, so the same state gets a different number here than in ConnectionStateSwitchMap.
 */
package app.dashboard;

// Ordinal lookup tables for switches over SectionKind and ConnectionState
public abstract class SectionSwitchMap {
    public static final int[] $SwitchMap$app$dashboard$SectionKind;
    public static final int[] $SwitchMap$app$dashboard$ConnectionState;

    static {
        // Each array is sized from values(), so any constant not listed keeps 0, which matches no
        // case. A NoSuchFieldError from a constant missing at run time is caught and leaves that
        // slot at 0.
        int[] kindOrdinals = new int[SectionKind.values().length];
        try {
            kindOrdinals[SectionKind.WALLET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[SectionKind.ESIM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[SectionKind.CLOUD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[SectionKind.VPN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[SectionKind.AUTHENTICATOR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[SectionKind.HUB.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$dashboard$SectionKind = kindOrdinals;
        // Example: CONNECTED has ordinal 2 but is case 1 here, BLOCKED with ordinal 5 becomes case
        // 2, and OFF with ordinal 0 becomes case 6.
        int[] stateOrdinals = new int[ConnectionState.values().length];
        try {
            stateOrdinals[ConnectionState.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stateOrdinals[ConnectionState.BLOCKED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            stateOrdinals[ConnectionState.CONNECTING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            stateOrdinals[ConnectionState.MOVING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            stateOrdinals[ConnectionState.RECOVERING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            stateOrdinals[ConnectionState.OFF.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            stateOrdinals[ConnectionState.UNKNOWN.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$dashboard$ConnectionState = stateOrdinals;
    }
}
