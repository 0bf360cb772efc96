/*
 * Work state that holds a failure's Throwable. toString reads its message, so cause must not be
 * null.
 */
package app.work;

import app.core2.WorkState;

public final class FailureState extends WorkState {
    public final Throwable cause;
    public FailureState(Throwable cause) {
        this.cause = cause;
    }
    public final String toString() {
        return "FAILURE (" + cause.getMessage() + ")";
    }
}
