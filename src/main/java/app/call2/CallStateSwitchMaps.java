/*
 * Builds two lookup tables, filled once when the class loads, that turn enum ordinals into fixed
 * case numbers. The first covers CallState (1 to 6), and the second covers PermissionType (1 to
 * 3). Each entry sits in its own try, so if a constant is missing at run time only that slot is
 * skipped and stays 0.
 */
package app.call2;

import app.calls.notify.CallState;
import app.calls.notify.PermissionType;

// Maps enum ordinals to the case labels used by switches over these enums.
public abstract class CallStateSwitchMaps {
    /**
     * Holds CallState ordinals mapped to case numbers; RING gives 1 and END gives 6.
     */
    public static final int[] $SwitchMap$callnotify$CallState;
    /**
     * Despite the name, this field is filled from PermissionType ordinals.
     */
    public static final int[] $SwitchMap$callnotify$ForegroundType;

    static {
        // New int arrays start at 0, so any CallState constant not listed below maps to no case.
        int[] ordinals = new int[CallState.values().length];
        try {
            ordinals[CallState.RING.ordinal()] = 1;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            ordinals[CallState.ANSWERED.ordinal()] = 2;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            ordinals[CallState.VIDEO.ordinal()] = 3;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            ordinals[CallState.OUTGOING.ordinal()] = 4;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            ordinals[CallState.ENDING.ordinal()] = 5;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            ordinals[CallState.END.ordinal()] = 6;
        }
        catch(NoSuchFieldError ignored) {
        }

        $SwitchMap$callnotify$CallState = ordinals;
        // A separate array is used because the PermissionType ordinals are counted independently
        // of the CallState ones.
        int[] typeOrdinals = new int[PermissionType.values().length];
        try {
            typeOrdinals[PermissionType.PHONE_CALL.ordinal()] = 1;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            typeOrdinals[PermissionType.MICROPHONE.ordinal()] = 2;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            typeOrdinals[PermissionType.CAMERA.ordinal()] = 3;
        }
        catch(NoSuchFieldError ignored) {
        }

        // Published last, after all three PermissionType slots are set.
        $SwitchMap$callnotify$ForegroundType = typeOrdinals;
    }
}
