/*
 * Immutable message carrying one muted flag, with equality and hashing on that flag alone. Two
 * SystemMuteMessage objects with the same value are equal.
 */
package app.call2;

public final class SystemMuteMessage {
    public final boolean muted;

    public SystemMuteMessage(boolean muted) {
        super();
        this.muted = muted;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof SystemMuteMessage)) {
            return false;
        }
        return this.muted == ((SystemMuteMessage)other).muted;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.muted);
    }

    @Override
    public final String toString() {
        // Prints the short name SystemMuteMsg rather than the class name, followed by the flag
        // value.
        return "SystemMuteMsg(muted=" + this.muted + ")";
    }
}
