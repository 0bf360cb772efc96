/*
 * One-element set whose membership test and iteration use different backing objects: contains asks
 * map for the element, while iteration and copying go through list.
 */
package app.core2;

import java.util.Iterator;

public final class SingletonImmutableSet extends Clock {
    public final transient PrefsEditor map;
    public final transient SingletonList list;

    public SingletonImmutableSet(PrefsEditor prefsEditor, SingletonList singletonList) {
        this.map = prefsEditor;
        this.list = singletonList;
    }

    @Override
    public final int copyIntoArray(Object[] array, int i) {
        return this.list.copyIntoArray(array, i);
    }

    @Override
    public final boolean contains(Object element) {
        // An element counts as a member when map.get returns non-null for it. size stays 1
        // whatever map holds.
        return this.map.get(element) != null;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        return 1;
    }
}
