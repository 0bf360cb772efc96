// Stand-in for Media3's MergingMediaPeriod (mediaperiod.MergedMediaPeriod): children prepare one by one, then the
// merged track groups are published to the callback.
package mediaperiod

import media.TrackGroupArray

class MergedMediaPeriod(
    @JvmField val children: List<ChildPeriod>,
    @JvmField val callback: Callback,
) : media.SequenceableLoader {
    @JvmField var pendingPrepareCount = children.size
    @JvmField var trackGroups: TrackGroupArray? = null

    interface ChildPeriod {
        val trackGroups: TrackGroupArray
        fun assertPrepared()
    }

    interface Callback {
        fun onPrepared(period: MergedMediaPeriod)
        fun onContinueLoading(period: MergedMediaPeriod)
    }
}
