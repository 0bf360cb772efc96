/*
 * Creates two LazyHolder instances through LazyFactory.create when the class loads. Each wraps a
 * LazyInitializer built with mode 0 or 1.
 */
package app.call2;

import lazyinit.LazyFactory;
import lazyinit.LazyHolder;

public abstract class DefaultLazies {
    public static final LazyHolder primaryLazy;
    public static final LazyHolder secondaryLazy;

    static {
        primaryLazy = LazyFactory.create(new LazyInitializer(0));
        secondaryLazy = LazyFactory.create(new LazyInitializer(1));
    }
}
