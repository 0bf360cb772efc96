/*
 * Field-free settings value with one shared INSTANCE. Every instance equals every other and
 * reports the same hash, and toString returns a fixed string that lists watchdog, poll and
 * recovery as true.
 */
package app.tunnel;

public final class NativeControlSettings {
    public static final NativeControlSettings INSTANCE = new NativeControlSettings();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativeControlSettings)) {
            return false;
        }
        // The class has no fields, so any NativeControlSettings passes as equal once the type
        // check succeeds.
        NativeControlSettings nativeControlSettings = (NativeControlSettings) obj;
        nativeControlSettings.getClass();
        return true;
    }

    public final int hashCode() {
        int combined = n1.a_2.e(Boolean.hashCode(true) * 31, 31, true);
        return Boolean.hashCode(true) + combined;
    }

    public final String toString() {
        return "NativeControl(watchdog=true, poll=true, recovery=true)";
    }
}
