// Stand-in for Guava's ImmutableList (named app.core2.ImmutableList in the tree): a read-only list, optionally over a slice of a backing array.
package app.core2;

import java.util.AbstractList;

public abstract class ImmutableList extends AbstractList<Object> {
    public Object[] getBackingArray() {
        return null;
    }

    public int getStartOffset() {
        throw new UnsupportedOperationException();
    }

    public int getEndOffset() {
        throw new UnsupportedOperationException();
    }

    /** Copies the elements into dst from offset on and returns the index after the last one. */
    public int copyIntoArray(Object[] dst, int offset) {
        int size = size();
        for (int i = 0; i < size; i++) {
            dst[offset + i] = get(i);
        }
        return offset + size;
    }

    /** A view of the elements from from to to, sharing this list. */
    @Override
    public ImmutableList subList(int from, int to) {
        checks.Preconditions.checkRange(from, to, size());
        ImmutableList parent = this;
        int length = to - from;
        return new ImmutableList() {
            @Override
            public Object get(int index) {
                return parent.get(from + checks.Preconditions.checkElement(index, length));
            }

            @Override
            public int size() {
                return length;
            }
        };
    }
}
