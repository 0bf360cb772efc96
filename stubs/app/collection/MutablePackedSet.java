// Stand-in for AndroidX collection's MutableScatterSet under its obfuscated member names: a = metadata, b = elements, c = contains, k = remove, b() = clear.
package app.collection;

import java.util.Arrays;

public class MutablePackedSet {
    private static final long EMPTY_WORD = 0x8080808080808080L;

    public long[] a = filled(2);
    public Object[] b = new Object[7];

    private static long[] filled(int words) {
        long[] metadata = new long[words];
        Arrays.fill(metadata, EMPTY_WORD);
        return metadata;
    }

    private int indexOf(Object element) {
        for (int slot = 0; slot < b.length; slot++) {
            long meta = (a[slot >> 3] >>> ((slot & 7) << 3)) & 0xffL;
            if (meta < 0x80L && java.util.Objects.equals(b[slot], element)) return slot;
        }
        return -1;
    }

    public boolean c(Object element) {
        return indexOf(element) >= 0;
    }

    public boolean k(Object element) {
        int slot = indexOf(element);
        if (slot < 0) return false;
        b[slot] = null;
        a[slot >> 3] |= 0x80L << ((slot & 7) << 3);
        return true;
    }

    public void b() {
        Arrays.fill(a, EMPTY_WORD);
        Arrays.fill(b, null);
    }
}
