/*
 * Work state with no data, printed as IN_PROGRESS.
 */
package app.work;

import app.core2.WorkState;

public final class InProgressState extends WorkState {
    public final String toString() {
        return "IN_PROGRESS";
    }
}
