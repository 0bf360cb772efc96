// Stand-in for kotlin.collections.EmptyList (obfuscated kotlin.collections.G_2); d is the one instance.
package kotlin.collections;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * Unlike Kotlin's EmptyList, this lacks readResolve, so deserialized copies are not d.
 */
public final class G_2 extends AbstractList<Object> implements RandomAccess, Serializable {
    public static final G_2 d = new G_2();

    private G_2() {}

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
