// Stand-in for the date-time library's parse result that yields an Instant (named util.time.InstantParser in the tree).
package util.time

interface InstantParser {
    fun toInstant(): TemporalInstant
}
