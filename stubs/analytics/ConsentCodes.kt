// Stand-in for the analytics consent codes (named analytics.ConsentCodes/ConsentStatus): ConsentStatus is measurement.ConsentValue under another name.
package analytics

import measurement.ConsentValue

typealias ConsentStatus = ConsentValue

object ConsentCodes {
    /** '+' policy, '0' denied, '1' granted; anything else uninitialized. */
    @JvmStatic
    fun fromCode(code: Char): ConsentValue = when (code) {
        '+' -> ConsentValue.POLICY
        '0' -> ConsentValue.DENIED
        '1' -> ConsentValue.GRANTED
        else -> ConsentValue.UNINITIALIZED
    }
}
