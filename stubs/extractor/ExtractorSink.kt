// Stand-in for Media3's ExtractorOutput (named extractor.ExtractorSink in the tree): track(id, type) and seekMap(map) under the tree's names.
package extractor

interface ExtractorSink {
    fun createDefaultSettings(policy: Int, type: Int): TrackSink
    fun onClosed(seekIndex: SeekIndex)
}
