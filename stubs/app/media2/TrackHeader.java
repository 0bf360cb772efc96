// Stand-in for Media3's AviStreamHeaderChunk (named app.media2.TrackHeader in the tree): the stream length, scale and rate, and its track type.
package app.media2;

public final class TrackHeader {
    /** Stream length in frames. */
    public final int timeScale;
    /** dwScale. */
    public final int startSeconds;
    /** dwRate. */
    public final int durationSeconds;
    private final int kind;

    public TrackHeader(int kind, int startSeconds, int durationSeconds, int timeScale) {
        this.kind = kind;
        this.startSeconds = startSeconds;
        this.durationSeconds = durationSeconds;
        this.timeScale = timeScale;
    }

    /** 1 audio, 2 video, -1 other. */
    public int getKind() {
        return kind;
    }
}
