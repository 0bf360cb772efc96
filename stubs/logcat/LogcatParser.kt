// Stand-in for PostHog's logcat line parser (named logcat.LogcatParser in the tree): "MM-dd HH:mm:ss.SSS pid tid L tag: message" lines.
package logcat

import java.util.GregorianCalendar

class LogcatParser {
    /** One parsed line: i = level, v = tag, w = message, e = time. */
    class Entry(@JvmField val i: Any?, @JvmField val v: Any?, @JvmField val w: Any?, @JvmField val e: Any?)

    private val line = Regex("""^(\d\d)-(\d\d)\s+(\d\d):(\d\d):(\d\d)\.(\d{3})\s+\d+\s+\d+\s+([VDIWEF])\s+([^:]*):\s?(.*)$""")

    fun parse(text: String): Entry? {
        val m = line.matchEntire(text) ?: return null
        val g = m.groupValues
        val time = GregorianCalendar().apply {
            set(GregorianCalendar.MONTH, g[1].toInt() - 1)
            set(GregorianCalendar.DAY_OF_MONTH, g[2].toInt())
            set(GregorianCalendar.HOUR_OF_DAY, g[3].toInt())
            set(GregorianCalendar.MINUTE, g[4].toInt())
            set(GregorianCalendar.SECOND, g[5].toInt())
            set(GregorianCalendar.MILLISECOND, g[6].toInt())
        }
        val level = when (g[7]) { "E", "F" -> "error"; "W" -> "warn"; else -> "info" }
        return Entry(level, g[8], g[9], time)
    }
}
