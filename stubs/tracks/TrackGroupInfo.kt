// Stand-in for Media3's TrackGroup (named tracks.TrackGroupInfo in the tree): the formats of one group.
package tracks

class TrackGroupInfo(@JvmField val formats: Array<Format>) {
    @JvmField val length: Int = formats.size

    /** Media3's Format as this group's callers read it: its size in pixels (NO_VALUE = -1). */
    class Format(@JvmField val width: Int, @JvmField val height: Int) {
        fun pixelCount(): Int = if (width == -1 || height == -1) -1 else width * height
    }
}
