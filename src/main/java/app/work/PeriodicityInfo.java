/*
 * Immutable pair of a repeat interval and a flex interval, both in milliseconds, compared by
 * value.
 */
package app.work;

public final class PeriodicityInfo {
    public final long repeatIntervalMillis;
    public final long flexIntervalMillis;

    public PeriodicityInfo(long repeatIntervalMillis, long flexIntervalMillis) {
        this.repeatIntervalMillis = repeatIntervalMillis;
        this.flexIntervalMillis = flexIntervalMillis;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        // Requires the exact class, so null or a subclass instance compares unequal.
        if (other == null || !PeriodicityInfo.class.equals(other.getClass())) return false;
        PeriodicityInfo o = (PeriodicityInfo) other;
        return o.repeatIntervalMillis == repeatIntervalMillis && o.flexIntervalMillis == flexIntervalMillis;
    }

    /**
     * Combines the two hashes with multiplier 31. For example, repeat 1000 and flex 0 give
     * 31*1000+0 = 31000.
     */
    public final int hashCode() {
        int r = Long.hashCode(repeatIntervalMillis);
        return 31 * r + Long.hashCode(flexIntervalMillis);
    }

    public final String toString() {
        return "PeriodicityInfo{repeatIntervalMillis=" + repeatIntervalMillis + ", flexIntervalMillis=" + flexIntervalMillis + "}";
    }
}
