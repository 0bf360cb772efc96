// Stand-in for Kotlin's EnumEntries (project copy app.enums.EnumEntries), a subtype of kotlin.enums.EnumEntries.
package app.enums;

public interface EnumEntries<E extends Enum<E>> extends kotlin.enums.EnumEntries<E> {
}
