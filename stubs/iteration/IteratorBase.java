// Stand-in for Guava's UnmodifiableIterator (named iteration.IteratorBase in the tree): remove always throws.
package iteration;

import java.util.Iterator;

@SuppressWarnings("rawtypes")
public abstract class IteratorBase implements Iterator {
    public IteratorBase(int kind) {
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
