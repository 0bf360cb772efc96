// Stand-in for Kotlin's EnumEntries (project copy enums.EnumEntries), a subtype of kotlin.enums.EnumEntries.
package enums;

public interface EnumEntries<E extends Enum<E>> extends kotlin.enums.EnumEntries<E> {
}
