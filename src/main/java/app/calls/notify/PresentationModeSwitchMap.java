/*
 * Maps each PresentationMode ordinal to a case number: NONE 1, IN_APP 2, FULL_SCREEN 3, HEADS_UP
 * 4, FULL_SCREEN_NO_SERVICE 5, PLAIN_HEADS_UP 6.
 */
package app.calls.notify;

public abstract class PresentationModeSwitchMap {
    public static final int[] $SwitchMap$app$calls$notify$PresentationMode;

    static {
        // Only NONE and IN_APP swap places relative to the declaration order; for example IN_APP
        // has ordinal 0 but gets case 2. A slot whose store fails stays 0.
        int[] mapping = new int[PresentationMode.values().length];
        try {
            mapping[PresentationMode.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PresentationMode.IN_APP.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PresentationMode.FULL_SCREEN.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PresentationMode.HEADS_UP.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PresentationMode.FULL_SCREEN_NO_SERVICE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[PresentationMode.PLAIN_HEADS_UP.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$calls$notify$PresentationMode = mapping;
    }
}
