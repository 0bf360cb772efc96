// Stand-in for kotlin.LazyKt (obfuscated Ce.k_2): b = lazy(initializer).
package Ce;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class k_2 {
    private k_2() {}

    public static <T> Lazy<T> b(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }
}
