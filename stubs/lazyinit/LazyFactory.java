// Stand-in for kotlin.LazyKt.lazy(initializer) (project copy lazyinit.LazyFactory.create).
package lazyinit;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class LazyFactory {
    private LazyFactory() {}

    public static <T> LazyHolder<T> create(Function0<? extends T> initializer) {
        return new LazyHolder<>(LazyKt.lazy(initializer));
    }
}
