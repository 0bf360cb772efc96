// Stand-in for Media3's ExtractorOutput (named app.core.MediaOutput in the tree).
package app.core

interface MediaOutput {
    fun track(id: Int, type: Int): TrackSink
    fun endTracks()
    fun seekMap(seekTable: SeekTable)
}
