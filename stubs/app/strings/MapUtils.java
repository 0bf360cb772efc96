// Stand-in for the compiler-outlined StringBuilder start of a data class's toString (obfuscated app.strings.MapUtils).
package app.strings;

public final class MapUtils {
    private MapUtils() {}

    /** A builder holding prefix, value and suffix, in that order. */
    public static StringBuilder startDescription(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
