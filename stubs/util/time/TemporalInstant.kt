// Stand-in for the date-time library's Instant (named util.time.TemporalInstant in the tree): a point in time as epoch milliseconds.
package util.time

class TemporalInstant(@JvmField val epochMillis: Long)
