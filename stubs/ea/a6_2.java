// Stand-in for the enum-entries half of a merged helper (obfuscated ea.a6_2.a = EnumEntriesKt.enumEntries).
package ea;

import enums.EntryList;

public final class a6_2 {
    private a6_2() {}

    public static <E extends Enum<E>> EntryList<E> a(E[] values) {
        return new EntryList<>(values);
    }
}
