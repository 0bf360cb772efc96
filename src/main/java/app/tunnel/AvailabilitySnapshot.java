/*
 * Immutable value that pairs an availability flag with a millisecond timestamp; equality and
 * hashing use both fields.
 */
package app.tunnel;

public final class AvailabilitySnapshot {
    public final boolean available;
    public final long sinceEpochMs;

    public AvailabilitySnapshot(boolean available, long sinceEpochMs) {
        this.available = available;
        this.sinceEpochMs = sinceEpochMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or any other type is unequal; otherwise the flag and the timestamp must both match.
        if (!(obj instanceof AvailabilitySnapshot)) {
            return false;
        }
        AvailabilitySnapshot availabilitySnapshot = (AvailabilitySnapshot) obj;
        if (this.available != availabilitySnapshot.available) {
            return false;
        }
        return this.sinceEpochMs == availabilitySnapshot.sinceEpochMs;
    }

    public final int hashCode() {
        // Example: available=true and sinceEpochMs=5 give 5 + 1231*31 = 38166, because
        // Long.hashCode(5) is 5 and Boolean.hashCode(true) is 1231.
        return Long.hashCode(this.sinceEpochMs) + (Boolean.hashCode(this.available) * 31);
    }

    public final String toString() {
        return "Snapshot(available=" + this.available + ", sinceEpochMs=" + this.sinceEpochMs + ")";
    }
}
