// Stand-in for the compiler-outlined hashCode/toString helpers that the call messages call under the name hash.HashCombiner.
package hash;

public final class HashCombiner {
    private HashCombiner() {}

    public static int combineBoolean(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    public static int combineLong(long value, int acc, int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    public static String formatLong(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
