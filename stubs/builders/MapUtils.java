// Stand-in for the compiler-outlined StringBuilder start of a data class's toString (builders.MapUtils in the tree).
package builders;

public final class MapUtils {
    private MapUtils() {}

    /** A builder holding prefix, value and suffix, in that order. */
    public static StringBuilder beginLong(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
