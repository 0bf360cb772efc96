// Stand-in for a compiler-outlined two-part string concatenation (named strings.MapUtils in the tree).
package strings;

public final class MapUtils {
    private MapUtils() {}

    public static String concat(String first, String second) {
        return first + second;
    }
}
