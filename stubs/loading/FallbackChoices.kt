// Stand-in for Media3's LoadErrorHandlingPolicy.FallbackOptions (named loading.FallbackChoices in the tree): fallback type 1 = location, 2 = track.
package loading

class FallbackChoices(
    @JvmField val numberOfLocations: Int,
    @JvmField val numberOfExcludedLocations: Int,
    @JvmField val numberOfTracks: Int,
    @JvmField val numberOfExcludedTracks: Int,
) {
    fun isAvailable(type: Int): Boolean = when (type) {
        1 -> numberOfLocations - numberOfExcludedLocations > 1
        else -> numberOfTracks - numberOfExcludedTracks > 1
    }
}
