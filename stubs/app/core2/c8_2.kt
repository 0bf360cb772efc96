// Stand-in for Coil's Collections helper (obfuscated c8_2, sitting in app.core2): b = an unmodifiable copy.
package app.core2

object c8_2 {
    @JvmStatic
    fun b(list: List<*>): List<Any?> = java.util.Collections.unmodifiableList(ArrayList<Any?>(list))
}
