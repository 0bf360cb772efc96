// Stand-in for Media3's ExtractorOutput, TrackOutput and SeekMap (in package extractor), and Play Core's two-slot holder (extractor.MultiHolder).
package extractor

interface ExtractorOutput {
    fun track(id: Int, type: Int): TrackOutput

    fun endTracks()

    fun seekMap(seekMap: SeekMap)
}

interface TrackOutput

interface SeekMap

/** Two slots its users fill and read; kind 28 holds an open APK zip file and the entry found in it. */
class MultiHolder(@JvmField val kind: Int, @JvmField val flag: Boolean) {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
}
