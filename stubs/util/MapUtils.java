// Stand-in for the compiler-outlined string concatenation Pigeon's channel names go through (util.MapUtils).
package util;

public final class MapUtils {
    private MapUtils() {}

    /** A Pigeon channel name followed by its suffix (empty for the default instance). */
    public static String withPigeonArg(String channelName, String suffix) {
        return channelName + suffix;
    }

    /** Kotlin's mapOf(key to value): an immutable map of one entry. */
    public static <K, V> java.util.Map<K, V> singletonMap(K key, V value) {
        return java.util.Collections.singletonMap(key, value);
    }
}
