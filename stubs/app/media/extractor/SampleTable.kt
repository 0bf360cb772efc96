// Stand-in for Media3's seek map of a constant-rate stream and its timestamp mapper (named app.media.extractor.* in the tree).
package app.media.extractor

class SampleTable(@JvmField val sampleRate: Long, @JvmField val sampleCount: Long)

interface TimestampScaler {
    fun scaleTimestamp(timestampNs: Long): Long
}
