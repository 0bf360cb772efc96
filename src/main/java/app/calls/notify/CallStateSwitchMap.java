/*
 * Maps each CallState ordinal to a case number: END 1, RING 2, ENDING 3, ANSWERED 4, OUTGOING 5,
 * VIDEO 6, so the numbers follow this list rather than the declaration order.
 */
package app.calls.notify;

public abstract class CallStateSwitchMap {
    public static final int[] $SwitchMap$app$calls$notify$CallState;

    static {
        // The array is sized by values(), so every ordinal has a slot; a slot whose store fails
        // stays 0, which matches no case.
        int[] mapping = new int[CallState.values().length];
        try {
            mapping[CallState.END.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[CallState.RING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[CallState.ENDING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[CallState.ANSWERED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[CallState.OUTGOING.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[CallState.VIDEO.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$calls$notify$CallState = mapping;
    }
}
