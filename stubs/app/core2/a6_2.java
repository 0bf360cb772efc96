// Stand-in for the merged enum-entries helper (obfuscated app.core2.a6_2 = ea.a6_2).
package app.core2;

import enums.EntryList;

public final class a6_2 {
    private a6_2() {}

    public static <E extends Enum<E>> EntryList<E> a(E[] values) {
        return ea.a6_2.a(values);
    }
}
