// Stand-in for Kotlin's compareValues (nulls first) under an obfuscated holder name.
package ordering

object ComparatorUtils {
    @JvmStatic
    fun <T : Comparable<*>> compare(a: T?, b: T?): Int = compareValues(a, b)
}
