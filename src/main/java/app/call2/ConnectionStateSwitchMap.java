/*
 * Case numbers for switches over CallConnectionState, sized from values() at run time: RINGBACK 1,
 * RECONNECTING 2, CONNECTED 3 and ENDED 4. A constant not listed reads 0.
 */
package app.call2;

// Maps enum ordinals to the case labels used by switches over CallConnectionState.
public abstract class ConnectionStateSwitchMap {
    public static final int[] $SwitchMap$galvetra$CallConnectionState;

    static {
        int[] ordinals = new int[CallConnectionState.values().length];
        try {
            // Each write is guarded separately. A missing constant raises NoSuchFieldError, which
            // is ignored, leaving its slot at 0 while the other three are still set.
            ordinals[CallConnectionState.RINGBACK.ordinal()] = 1;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            ordinals[CallConnectionState.RECONNECTING.ordinal()] = 2;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            ordinals[CallConnectionState.CONNECTED.ordinal()] = 3;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            ordinals[CallConnectionState.ENDED.ordinal()] = 4;
        }
        catch(NoSuchFieldError ignored) {
        }

        // Assigned once, after all four writes.
        $SwitchMap$galvetra$CallConnectionState = ordinals;
    }
}
