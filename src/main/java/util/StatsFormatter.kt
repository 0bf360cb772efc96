package util

import app.core2.appendJsonValue

/** Writes tunnel stats as JSON for the bridge. */
object StatsFormatter {
    fun appendTo(builder: StringBuilder, stats: Map<*, *>) = appendJsonValue(builder, stats)
}
