// Stand-in for Media3's ExtractorInput (named app.core.AudioPlayerConfig in the tree): reads and peeks an extractor's input.
package app.core;

public interface AudioPlayerConfig {
    /** Reads up to length bytes into target; -1 at the end of the input. */
    int read(byte[] target, int offset, int length);
}
