// Stand-in for Media3's TrackOutput (named app.core.OutputSink in the tree): where a track's format and samples go.
package app.core;

public interface OutputSink {
    void format(String sampleMimeType);

    void sampleData(byte[] data, int offset, int length);

    void sampleMetadata(long timeUs, int flags, int size);
}
