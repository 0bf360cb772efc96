// Stand-in for Media3's Timeline (obfuscated j3.X_2): p() = whether it is empty, g(uid, period) fills the
// period with that uid. Period.e = the period's position in its window, in microseconds.
package j3

open class X_2(@JvmField val periods: Map<Any?, Long>) {
    class Period {
        @JvmField var e: Long = 0L
    }

    fun p(): Boolean = periods.isEmpty()

    fun g(uid: Any?, period: Period): Period {
        period.e = periods[uid] ?: throw IllegalArgumentException("No period with uid $uid")
        return period
    }
}
