// Stand-in for Firebase's components Lazy: makes its value once, on first get.
package com.google.firebase.components;

import java.util.function.Supplier;

public class Lazy<T> {
    private Supplier<T> supplier;
    private volatile T value;

    public Lazy(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public T get() {
        T current = value;
        if (current == null) {
            synchronized (this) {
                current = value;
                if (current == null) {
                    current = supplier.get();
                    value = current;
                    supplier = null;
                }
            }
        }
        return current;
    }
}
