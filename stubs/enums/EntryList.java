// Stand-in for Kotlin's EnumEntriesList (project copy enums.EntryList): the entries of an enum, forwarding to kotlin.enums.
package enums;

import java.util.AbstractList;
import java.util.RandomAccess;
import kotlin.enums.EnumEntriesKt;

public final class EntryList<E extends Enum<E>> extends AbstractList<E>
        implements kotlin.enums.EnumEntries<E>, EnumEntries<E>, EnumEntryList<E>,
        app.enums.EnumEntries<E>, app.enums.EnumEntryList<E>, Ie.a_2<E>, RandomAccess {
    private final kotlin.enums.EnumEntries<E> entries;

    public EntryList(E[] values) {
        entries = EnumEntriesKt.enumEntries(values);
    }

    @Override
    public E get(int index) {
        return entries.get(index);
    }

    @Override
    public int size() {
        return entries.size();
    }
}
