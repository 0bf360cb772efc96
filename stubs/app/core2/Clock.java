// Stand-in for Guava's ImmutableSet (named app.core2.Clock in the tree): a read-only set that can copy itself into an array.
package app.core2;

import java.util.AbstractSet;
import java.util.Iterator;

public abstract class Clock extends AbstractSet<Object> {
    public int copyIntoArray(Object[] dst, int offset) {
        for (Iterator<Object> it = iterator(); it.hasNext(); ) {
            dst[offset++] = it.next();
        }
        return offset;
    }
}
