// Stand-in for Compose's IntervalList.Interval (named app.grid.intervals.IntervalEntry in the tree): an interval's first index, size and content.
package app.grid.intervals

class IntervalEntry(@JvmField val startIndex: Int, @JvmField val size: Int, @JvmField val value: Any?)
