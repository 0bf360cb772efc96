/*
 * Compares two values structurally, recursing into primitive arrays, object arrays, lists and
 * maps, and using == for anything else.
 */
package app.core2

import platform.Bridge
import runtime.Channel
import runtime.Engine

object DeepEquals {

    @JvmField var engine: Engine? = null
    @JvmField var channel: Channel? = null
    @JvmField var bridge: Bridge? = null

    /**
     * Mismatched kinds, such as an IntArray against a List, reach the else branch and compare with
     * ==.
     */
    fun deepEquals(a: Any?, b: Any?): Boolean = when {
        a is ByteArray && b is ByteArray   -> a.contentEquals(b)
        a is IntArray && b is IntArray     -> a.contentEquals(b)
        a is LongArray && b is LongArray   -> a.contentEquals(b)
        a is DoubleArray && b is DoubleArray -> a.contentEquals(b)
        a is FloatArray && b is FloatArray -> a.contentEquals(b)
        a is ShortArray && b is ShortArray -> a.contentEquals(b)
        a is CharArray && b is CharArray   -> a.contentEquals(b)
        a is BooleanArray && b is BooleanArray -> a.contentEquals(b)
        // Recursion makes arrayOf(intArrayOf(1)) equal another arrayOf(intArrayOf(1)), which == on
        // arrays would not.
        a is Array<*> && b is Array<*>     ->
            a.size == b.size && a.indices.all { deepEquals(a[it], b[it]) }
        a is List<*> && b is List<*>       ->
            a.size == b.size && a.indices.all { deepEquals(a[it], b[it]) }
        // Keys match by ordinary equality via containsKey; only the values recurse.
        a is Map<*, *> && b is Map<*, *>   ->
            a.size == b.size && a.all { (k, v) -> b.containsKey(k) && deepEquals(v, b[k]) }
        else                               -> a == b
    }
}
