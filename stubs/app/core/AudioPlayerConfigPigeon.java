// Stand-in for Media3's ExtractorOutput (named app.core.AudioPlayerConfigPigeon in the tree): gives the extractor its track outputs.
package app.core;

public interface AudioPlayerConfigPigeon {
    OutputSink track(int id, int type);

    void endTracks();
}
