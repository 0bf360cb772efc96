/*
 * Maps each CallSurface ordinal to case numbers 1 to 5, in the order RING_SCREEN, NOTIFICATION,
 * TELECOM, IN_APP, CALL_KIT.
 */
package app.calls.notify;

import app.call3.CallSurface;

public abstract class CallTypeSwitchMap {
    public static final int[] $SwitchMap$surface$CallSurface;

    static {
        // Any CallSurface constant not stored below keeps 0 here and reaches no case until a store
        // is added.
        int[] mapping = new int[CallSurface.values().length];
        try {
            mapping[CallSurface.RING_SCREEN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[CallSurface.NOTIFICATION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[CallSurface.TELECOM.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[CallSurface.IN_APP.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[CallSurface.CALL_KIT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$surface$CallSurface = mapping;
    }
}
