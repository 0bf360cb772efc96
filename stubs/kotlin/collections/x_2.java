// Stand-in for kotlin.collections.CollectionsKt.listOf(vararg) (obfuscated kotlin.collections.x_2).
package kotlin.collections;

import java.util.List;

public final class x_2 {
    private x_2() {}

    @SafeVarargs
    public static <T> List<T> i(T... elements) {
        return CollectionsKt.listOf(elements);
    }
}
