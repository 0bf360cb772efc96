/*
 * A view onto a range of a parent ImmutableList. It keeps no elements of its own, shares the
 * parent's backing array, and shifts every index by a fixed offset into the parent.
 */
package app.core2;

import checks.Preconditions;

public final class ImmutableSubList extends ImmutableList {
    public final transient int offset;
    public final transient int length;
    public final ImmutableList parent;

    /**
     * Bounds are not checked here; offset and length are taken as given.
     */
    public ImmutableSubList(ImmutableList immutableList, int i, int i2) {
        this.parent = immutableList;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final int getEndOffset() {
        // Both ends add the parent's own start, giving positions in the shared backing array.
        return this.parent.getStartOffset() + this.offset + this.length;
    }

    @Override
    public final int getStartOffset() {
        return this.parent.getStartOffset() + this.offset;
    }

    @Override
    public final Object[] getBackingArray() {
        return this.parent.getBackingArray();
    }

    @Override
    public final Object get(int i) {
        // The index is checked against this view's length, so a read cannot run past the view's
        // end.
        Preconditions.checkElement(i, this.length);
        return this.parent.get(i + this.offset);
    }

    @Override
    public final ImmutableList subList(int i, int i2) {
        // A slice of a slice maps directly onto the parent, so views never stack. For example,
        // offset 2 and subList(1, 3) become parent.subList(3, 5).
        Preconditions.checkRange(i, i2, this.length);
        int i3 = this.offset;
        return this.parent.subList(i + i3, i2 + i3);
    }

    @Override
    public final int size() {
        return this.length;
    }
}
