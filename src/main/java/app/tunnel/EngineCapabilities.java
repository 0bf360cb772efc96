/*
 * Fixed capability description. defaults returns a map of three flags, all true, and every
 * instance is equal to every other, with a constant hash and string.
 */
package app.tunnel;

import java.util.Map;

import kotlin.Pair;

public final class EngineCapabilities {
    public static Map defaults() {
        return kotlin.collections.N_2.h(new Pair("inPlaceApply", Boolean.TRUE), new Pair("failClosed", Boolean.TRUE), new Pair("appTrafficInTunnel", Boolean.TRUE));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EngineCapabilities)) {
            return false;
        }
        ((EngineCapabilities) obj).getClass();
        return true;
    }

    public final int hashCode() {
        int combined = n1.a_2.e(Boolean.hashCode(true) * 31, 31, true);
        return Boolean.hashCode(true) + combined;
    }

    public final String toString() {
        return "EngineCapabilities(inPlaceApply=true, failClosed=true, appTrafficInTunnel=true)";
    }
}
