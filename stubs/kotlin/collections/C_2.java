// Stand-in for kotlin.collections.CollectionsKt.removeAll(predicate) (obfuscated kotlin.collections.C_2).
package kotlin.collections;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class C_2 {
    private C_2() {}

    public static <T> boolean t(List<T> list, Function1<? super T, Boolean> predicate) {
        return CollectionsKt.removeAll(list, predicate);
    }
}
