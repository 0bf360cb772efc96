// Stand-in for Kotlin's EnumEntries (obfuscated Ie.a_2), a subtype of kotlin.enums.EnumEntries.
package Ie;

public interface a_2<E extends Enum<E>> extends kotlin.enums.EnumEntries<E> {
}
