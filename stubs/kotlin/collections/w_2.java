// Stand-in for kotlin.collections.CollectionsKt.listOf(element) (obfuscated kotlin.collections.w_2).
package kotlin.collections;

import java.util.List;

public final class w_2 {
    private w_2() {}

    public static <T> List<T> c(T element) {
        return CollectionsKt.listOf(element);
    }
}
