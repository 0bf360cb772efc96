/*
 * Walks an ImmutableList in both directions using one cursor that sits between elements, ranging
 * from 0 up to the size captured at construction. next reads at the cursor and then advances,
 * while previous steps back and then reads, so alternating the two returns the same element.
 */
package app.core2;

import java.util.ListIterator;
import java.util.NoSuchElementException;

import checks.Preconditions;
import iteration.IteratorBase;

public final class ImmutableListIterator extends IteratorBase implements ListIterator {
    public final int size;
    public int cursor;
    public final ImmutableList list;

    public ImmutableListIterator(ImmutableList list, int i) {
        super(4);
        int size2 = list.size();
        // The start index may equal the size, which puts the cursor after the last element. For
        // example, with size 3 and i 3, hasNext is false and previous returns index 2.
        if (i < 0 || i > size2) {
            throw new IndexOutOfBoundsException(Preconditions.describeIndex(i, size2, "index"));
        }
        this.size = size2;
        this.cursor = i;
        this.list = list;
    }

    /**
     * Every read goes through here, straight to the list's own get.
     */
    public final Object elementAt(int i) {
        return this.list.get(i);
    }

    /**
     * add and set always throw, so this iterator never changes the list.
     */
    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.cursor;
        this.cursor = i + 1;
        return elementAt(i);
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.cursor - 1;
        this.cursor = i;
        return elementAt(i);
    }

    @Override
    public final int previousIndex() {
        // Gives -1 when the cursor is at 0.
        return this.cursor - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
