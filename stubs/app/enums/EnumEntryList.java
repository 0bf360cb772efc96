// Stand-in for Kotlin's EnumEntries (project copy app.enums.EnumEntryList), a subtype of kotlin.enums.EnumEntries.
package app.enums;

public interface EnumEntryList<E extends Enum<E>> extends kotlin.enums.EnumEntries<E> {
}
