// Stand-in for kotlin.Lazy (project copy lazyinit.LazyHolder): a value computed on first read.
package lazyinit;

import kotlin.Lazy;

public final class LazyHolder<T> implements Lazy<T> {
    private final Lazy<T> lazy;

    LazyHolder(Lazy<T> lazy) {
        this.lazy = lazy;
    }

    @Override
    public T getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
