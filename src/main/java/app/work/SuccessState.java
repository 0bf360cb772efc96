/*
 * Work state with no data, printed as SUCCESS.
 */
package app.work;

import app.core2.WorkState;

public final class SuccessState extends WorkState {
    public final String toString() {
        return "SUCCESS";
    }
}
