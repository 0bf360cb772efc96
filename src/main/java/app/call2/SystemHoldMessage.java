/*
 * Immutable message carrying one held flag. equals and hashCode use only that flag, so any two
 * messages with the same value are interchangeable as map keys or in comparisons.
 */
package app.call2;

public final class SystemHoldMessage {
    public final boolean held;

    public SystemHoldMessage(boolean held) {
        super();
        this.held = held;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof SystemHoldMessage)) {
            return false;
        }
        return this.held == ((SystemHoldMessage)other).held;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.held);
    }

    @Override
    public final String toString() {
        // The text uses the short name SystemHoldMsg, not the class name, so log searches must use
        // that spelling.
        return "SystemHoldMsg(held=" + this.held + ")";
    }
}
