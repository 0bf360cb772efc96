/*
 * Builds three ordinal-to-case tables at class load for switches over SectionKind, SectionType and
 * AlertType. The SectionType and AlertType tables number their constants in declaration order
 * starting at 1. The SectionKind table does not, and it also differs from the SectionKind table in
 * SectionSwitchMap.
 */
package app.dashboard;

// Ordinal lookup tables for switches over SectionKind, SectionType and AlertType
public abstract class SectionSwitchMaps {
    public static final int[] $SwitchMap$app$dashboard$SectionKind;
    public static final int[] $SwitchMap$app$dashboard$SectionType;
    public static final int[] $SwitchMap$app$dashboard$AlertType;

    static {
        // HUB, the last declared kind with ordinal 5, is case 1 here, and WALLET through
        // AUTHENTICATOR shift to cases 2 to 6. Slot 0 of this array therefore holds 2.
        int[] kindOrdinals = new int[SectionKind.values().length];
        try {
            kindOrdinals[SectionKind.HUB.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[SectionKind.WALLET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[SectionKind.ESIM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[SectionKind.CLOUD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[SectionKind.VPN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[SectionKind.AUTHENTICATOR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$dashboard$SectionKind = kindOrdinals;
        // Each array is as long as its enum's values(). Any constant absent at run time is skipped
        // through the caught NoSuchFieldError and its slot stays 0.
        int[] typeOrdinals = new int[SectionType.values().length];
        try {
            typeOrdinals[SectionType.SIM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeOrdinals[SectionType.CLOUD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeOrdinals[SectionType.VPN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            typeOrdinals[SectionType.KEY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$dashboard$SectionType = typeOrdinals;
        // This mapping is the ordinal plus one: DEFAULT with ordinal 0 is case 1, and NEUTRAL with
        // ordinal 4 is case 5.
        int[] alertOrdinals = new int[AlertType.values().length];
        try {
            alertOrdinals[AlertType.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            alertOrdinals[AlertType.ALERT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            alertOrdinals[AlertType.CONNECTED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            alertOrdinals[AlertType.BLOCKED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            alertOrdinals[AlertType.NEUTRAL.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$dashboard$AlertType = alertOrdinals;
    }
}
