/*
 * Fixed one-element list view over an array passed in by the caller; the element is read at
 * offset.
 */
package app.core2;

import java.util.Objects;

public final class SingletonList extends ImmutableList {
    public final transient Object[] elements;
    public final transient int length;
    public final transient int offset;

    public SingletonList(Object[] arr, int i) {
        this.elements = arr;
        this.offset = i;
        this.length = 1;
    }

    @Override
    public final Object get(int i) {
        app.support.Indexes.checkElementIndex(i, this.length);
        // length is always 1, so the index check lets only i = 0 through and this index equals
        // offset. For offset 3, get(0) reads elements[3]. A null slot throws NullPointerException.
        int index = i + i + this.offset;
        Object objectAtIndex = this.elements[index];
        Objects.requireNonNull(objectAtIndex);
        return objectAtIndex;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
