/*
 * Builds a table that turns each FullScreenAction constant into a fixed case number from 1 to 5,
 * so a switch can branch on that number instead of the ordinal.
 */
package app.call2;

import app.calls.notify.FullScreenAction;

// Maps enum ordinals to the case labels used by switches over CallAction.
public abstract class CallActionSwitchMap {
    /**
     * Indexed by ordinal; a slot left at 0 means no case number was assigned.
     */
    public static final int[] $SwitchMap$callnotify$CallAction;

    static {
        // Sized to the current constant count, so every ordinal is in range.
        int[] ordinals = new int[FullScreenAction.values().length];
        try {
            // Each entry has its own try, so a constant missing at run time skips only its slot.
            ordinals[FullScreenAction.FINISH.ordinal()] = 1;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            ordinals[FullScreenAction.IGNORE.ordinal()] = 2;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            ordinals[FullScreenAction.ANSWER_AND_FINISH.ordinal()] = 3;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            ordinals[FullScreenAction.ANSWER_AND_KEEP.ordinal()] = 4;
        }
        catch(NoSuchFieldError ignored) {
        }

        try {
            ordinals[FullScreenAction.SHOW.ordinal()] = 5;
        }
        catch(NoSuchFieldError ignored) {
        }

        // Assigned only once every slot is set.
        $SwitchMap$callnotify$CallAction = ordinals;
    }
}
