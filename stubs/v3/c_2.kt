// Stand-in for Media3 DASH's DashManifest (obfuscated v3.c_2): d = dynamic, h = publish time, i = UTC timing, k = location, m = periods (b(i) = period i).
package v3

import android.net.Uri

open class c_2(
    @JvmField val d: Boolean, @JvmField val h: Long, @JvmField val i: Timing?, @JvmField val k: Uri?,
    @JvmField val m: List<Period>,
) {
    fun b(index: Int): Period = m[index]

    /** A period: b = its start. */
    class Period(@JvmField val b: Long)

    /** UTC timing: scheme b, value c. */
    class Timing(@JvmField val b: String, @JvmField val c: String)
}
