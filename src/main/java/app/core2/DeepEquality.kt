/*
 * Compares and hashes nested values by their content: primitive arrays, object arrays, lists and
 * maps are walked element by element. Boxed doubles and floats treat -0.0 and 0.0 as equal, and
 * every NaN as equal to every other NaN. deepHashCode follows each deepEquals rule, so values that
 * deepEquals calls equal also hash alike, including in the zero and NaN cases. advanceGuard
 * applies one process marker to a guard's last markers and returns null when nothing would change.
 */
package app.core2

import app.galvetra.GalveTraGuard
import app.galvetra.GuardEvent

/** Structural (deep) equality and hashing for arrays, lists, maps and boxed numbers. */
object DeepEquality {

    /**
     * Identity and null are checked first, and then both sides must be of the same kind. Mixed
     * kinds, such as an Array against a List or an Int against a Long, fall through to the final
     * ==, which is false for them.
     */
    fun deepEquals(a: Any?, b: Any?): Boolean {
        if (a === b) return true
        if (a == null || b == null) return false
        if (a is ByteArray && b is ByteArray) return a.contentEquals(b)
        if (a is IntArray && b is IntArray) return a.contentEquals(b)
        if (a is LongArray && b is LongArray) return a.contentEquals(b)
        if (a is DoubleArray && b is DoubleArray) {
            return a.size == b.size && a.indices.all { i -> a[i].doubleEquals(b[i]) }
        }
        if (a is FloatArray && b is FloatArray) {
            return a.size == b.size && a.indices.all { i -> a[i].floatEquals(b[i]) }
        }
        if (a is Array<*> && b is Array<*>) {
            return a.size == b.size && a.indices.all { i -> deepEquals(a[i], b[i]) }
        }
        if (a is List<*> && b is List<*>) {
            if (a.size != b.size) return false
            val ia = a.iterator(); val ib = b.iterator()
            // The sizes were already found equal, so both iterators run out together.
            while (ia.hasNext() && ib.hasNext()) if (!deepEquals(ia.next(), ib.next())) return false
            return true
        }
        if (a is Map<*, *> && b is Map<*, *>) {
            if (a.size != b.size) return false
            for ((k, v) in a) {
                // Keys are matched with deepEquals rather than by a b[k] lookup, which would use
                // plain equals and miss array keys. Each key therefore scans all of b's entries,
                // so the cost grows with the square of the map size.
                val match = b.entries.firstOrNull { deepEquals(k, it.key) } ?: return false
                if (!deepEquals(v, match.value)) return false
            }
            return true
        }
        // Doubles and floats: -0.0 equals 0.0, and NaN equals NaN.
        if (a is Double && b is Double) return a.doubleEquals(b)
        if (a is Float && b is Float) return a.floatEquals(b)
        return a == b
    }

    fun deepHashCode(value: Any?): Int {
        if (value == null) return 0
        if (value is ByteArray) return value.contentHashCode()
        if (value is IntArray) return value.contentHashCode()
        if (value is LongArray) return value.contentHashCode()
        if (value is DoubleArray) {
            var h = 1
            // -0.0 is folded to 0.0 before toBits because the two have different bit patterns.
            // toBits also gives every NaN the same pattern, so the hash agrees with doubleEquals.
            for (d in value) { h = h * 31 + d.let { if (it == 0.0) 0.0 else it }.toBits().hashCode() }
            return h
        }
        if (value is FloatArray) {
            var h = 1
            for (f in value) { h = h * 31 + f.let { if (it == 0f) 0f else it }.toBits() }
            return h
        }
        if (value is Array<*>) {
            var h = 1
            for (e in value) h = h * 31 + deepHashCode(e)
            return h
        }
        if (value is List<*>) {
            var h = 1
            for (e in value) h = h * 31 + deepHashCode(e)
            return h
        }
        if (value is Map<*, *>) {
            var h = 0
            // Entry hashes are summed, so the result does not depend on iteration order. This
            // matches deepEquals, which pairs entries by key and not by position.
            for ((k, v) in value) h += deepHashCode(v) xor (deepHashCode(k) * 31)
            return h
        }
        if (value is Double) return value.let { if (it == 0.0) 0.0 else it }.toBits().hashCode()
        if (value is Float) return value.let { if (it == 0f) 0f else it }.toBits()
        return value.hashCode()
    }

    /**
     * NaN needs its own test because IEEE comparison never treats NaN as equal to NaN. For
     * example, 0.0.doubleEquals(-0.0) and NaN.doubleEquals(NaN) are both true.
     */
    fun Double.doubleEquals(other: Double): Boolean =
        (if (this == 0.0) 0.0 else this) == (if (other == 0.0) 0.0 else other) ||
            (this.isNaN() && other.isNaN())

    fun Float.floatEquals(other: Float): Boolean =
        (if (this == 0f) 0f else this) == (if (other == 0f) 0f else other) ||
            (this.isNaN() && other.isNaN())

/**
 * Applies [marker] to the guard's last process markers. Returns the next guard, or
 * null when the markers belong to another process, did not use the new version,
 * or already carry the marker.
 */
internal fun advanceGuard(marker: GuardEvent, guard: GalveTraGuard, proc: String): GalveTraGuard? {
    // Only markers left by this same process, and only when it ran the new version, are advanced.
    // The push counters always grow, while each boolean flag can be set only once, so a repeated
    // flag event returns null.
    val last = guard.last ?: return null
    if (last.proc != proc || !last.usedNew) return null
    val next = when (marker) {
        GuardEvent.NATIVE_READY -> if (last.nativeReady) return null
            else last.copy(nativeReady = true)
        GuardEvent.PUSH_STARTED -> last.copy(pushes = last.pushes + 1)
        GuardEvent.PUSH_DONE -> last.copy(pushesDone = last.pushesDone + 1)
        GuardEvent.ACTIVE_SEEN -> if (last.activeSeen) return null
            else last.copy(activeSeen = true)
        GuardEvent.ENGINE_STARTED -> if (last.engineStarted) return null
            else last.copy(engineStarted = true)
        GuardEvent.CORE_READY -> if (last.coreReady) return null
            else last.copy(coreReady = true)
    }
    return guard.copy(last = next)
}
}
