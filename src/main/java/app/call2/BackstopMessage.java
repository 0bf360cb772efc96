/*
 * Immutable message holding one delay in milliseconds, with value equality on that single field.
 * Two messages built with the same afterMs are equal and hash alike. toString passes the value,
 * with the fixed prefix and closing parenthesis, to HashCombiner.formatLong.
 */
package app.call2;

import hash.HashCombiner;

public final class BackstopMessage {
    public final long afterMs;

    public BackstopMessage(long afterMs) {
        super();
        this.afterMs = afterMs;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof BackstopMessage)) {
            return false;
        }
        return this.afterMs == ((BackstopMessage)other).afterMs;
    }

    @Override
    public final int hashCode() {
        // Uses the only field that equals compares, which keeps hashCode consistent with equals.
        return Long.hashCode(this.afterMs);
    }

    @Override
    public final String toString() {
        return HashCombiner.formatLong(this.afterMs, "BackstopMsg(afterMs=", ")");
    }
}
