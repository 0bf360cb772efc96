// Stand-in for Media3's DefaultTrackSelector.VideoTrackInfo (named selection.VideoTrackInfo in the tree): one track and whether it suits the viewport.
package selection

import tracks.TrackGroupInfo

class VideoTrackInfo(
    @JvmField val rendererIndex: Int,
    @JvmField val group: TrackGroupInfo,
    @JvmField val trackIndex: Int,
    @JvmField val parameters: SelectionParameters,
    @JvmField val formatSupport: Int,
    @JvmField val language: String?,
    @JvmField val rendererSupport: Int,
    @JvmField val isWithinMaxConstraints: Boolean,
)
