// Stand-in for Guava's RegularImmutableMap (named app.core2.ArrayMap2): built from alternating keys and values.
package app.core2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ArrayMap2 {
    public final int kind;
    private final Map<Object, Object> entries;

    public ArrayMap2(Object[] alternatingKeysAndValues, int kind) {
        this.kind = kind;
        Map<Object, Object> map = new HashMap<>();
        for (int i = 0; i + 1 < alternatingKeysAndValues.length; i += 2) {
            // Null keys and values are kept, unlike Guava's ImmutableMap, which throws
            // NullPointerException.
            map.put(alternatingKeysAndValues[i], alternatingKeysAndValues[i + 1]);
        }
        entries = Collections.unmodifiableMap(map);
    }

    public boolean containsKey(Object key) {
        return entries.containsKey(key);
    }

    public Object get(Object key) {
        return entries.get(key);
    }
}
