/*
 * Converts a count in days, hours, minutes, seconds or milliseconds to milliseconds, saturating at
 * Long.MAX_VALUE / 2 rather than overflowing. Shortcuts cover zero, a count of one and plain
 * milliseconds before a bit-count estimate guards the general product.
 */
package util.time

import kotlin.math.abs

open class MillisConverter : ConverterBase(0) {

    companion object {
        @JvmStatic
        fun saturatedMillis(value: Long, unit: TimeUnit2): Long {
            val millisMultiplier = when (unit) {
                TimeUnit2.DAYS -> 1000L * 60 * 60 * 24
                TimeUnit2.HOURS -> 1000L * 60 * 60
                TimeUnit2.MINUTES -> 1000L * 60
                TimeUnit2.SECONDS -> 1000L
                TimeUnit2.MILLISECONDS -> 1L
                else -> error("Wrong unit for millisMultiplier: $unit")
            }
            if (value == 0L) return 0L

            if (value == 1L) {
                if (millisMultiplier <= Long.MAX_VALUE / 2) return millisMultiplier
            } else if (millisMultiplier == 1L) {
                if (value <= Long.MAX_VALUE / 2) return value
            } else {
                // The product's magnitude has at most this many bits; below 63 it is at most
                // 2^62 - 1, under the cap. Example: 3 days is 2 + 27 = 29 bits.
                val bitCount = 128 - abs(value).countLeadingZeroBits() - millisMultiplier.countLeadingZeroBits()
                if (bitCount < 63) return value * millisMultiplier
                // With exactly 63 bits the product is still below 2^63 and fits in a Long, but it
                // may pass the cap, so it is computed and compared.
                if (bitCount <= 63) {
                    val result = value * millisMultiplier
                    if (result <= Long.MAX_VALUE / 2) return result
                }
            }
            // Reached whenever a result would pass the cap; for example, Long.MAX_VALUE days
            // estimates 90 bits.
            return Long.MAX_VALUE / 2
        }
    }
}
