// Stand-in for Media3's Extractor (named app.core.CompressionConfig in the tree).
package app.core;

public interface CompressionConfig {
    boolean sniff(AudioPlayerConfig input);

    void init(AudioPlayerConfigPigeon output);

    int read(AudioPlayerConfig input, ConnectRequest seekPosition);

    void seek(long position, long timeUs);

    void release();
}
