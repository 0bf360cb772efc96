// Stand-in for Kotlin's EnumEntries (project copy enums.EnumEntryList), a subtype of kotlin.enums.EnumEntries.
package enums;

public interface EnumEntryList<E extends Enum<E>> extends kotlin.enums.EnumEntries<E> {
}
