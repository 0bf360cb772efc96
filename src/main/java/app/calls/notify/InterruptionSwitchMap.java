/*
 * Builds two case-number tables in one static block, one for InterruptionFilter and one for
 * RingerMode, each indexed by ordinal. Both are assigned when the class first loads, so either
 * field is filled before any switch reads it.
 */
package app.calls.notify;

public abstract class InterruptionSwitchMap {
    public static final int[] $SwitchMap$app$calls$notify$InterruptionFilter;
    public static final int[] $SwitchMap$app$calls$notify$RingerMode;

    static {
        // Numbering is ALARMS 1, NONE 2, PRIORITY 3, ALL 4, UNKNOWN 5, unlike the declaration
        // order ALL, PRIORITY, ALARMS, NONE, UNKNOWN.
        int[] filterMapping = new int[InterruptionFilter.values().length];
        try {
            filterMapping[InterruptionFilter.ALARMS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            filterMapping[InterruptionFilter.NONE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            filterMapping[InterruptionFilter.PRIORITY.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            filterMapping[InterruptionFilter.ALL.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            filterMapping[InterruptionFilter.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$calls$notify$InterruptionFilter = filterMapping;
        // RingerMode is numbered in reverse of its declaration: SILENT 1, VIBRATE 2, NORMAL 3; for
        // example NORMAL has ordinal 0 and gets case 3.
        int[] ringerMapping = new int[RingerMode.values().length];
        try {
            ringerMapping[RingerMode.SILENT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ringerMapping[RingerMode.VIBRATE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ringerMapping[RingerMode.NORMAL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$calls$notify$RingerMode = ringerMapping;
    }
}
