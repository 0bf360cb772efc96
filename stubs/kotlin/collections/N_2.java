// Stand-in for kotlin.collections.MapsKt (obfuscated kotlin.collections.N_2): d = emptyMap, e = getValue, h = mapOf.
package kotlin.collections;

import java.util.Map;
import kotlin.Pair;

public final class N_2 {
    private N_2() {}

    @SuppressWarnings("rawtypes")
    public static Map d() {
        return MapsKt.emptyMap();
    }

    public static <K, V> V e(K key, Map<K, ? extends V> map) {
        return MapsKt.getValue(map, key);
    }

    @SafeVarargs
    public static <K, V> Map<K, V> h(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }
}
