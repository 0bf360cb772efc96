// Stand-in for Media3's DefaultTrackSelector.TrackInfo.Factory (named selection.TrackInfoFactory in the tree).
package selection

import collect.BuiltSeq
import tracks.TrackGroupInfo

interface TrackInfoFactory {
    fun create(rendererIndex: Int, group: TrackGroupInfo, supports: IntArray): BuiltSeq
}
