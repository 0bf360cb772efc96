// Stand-in for Media3's SeekPoint (named app.core.Clock in the tree): a time in microseconds and its byte position.
package app.core;

public final class Clock {
    public final long timeUs;
    public final long position;

    public Clock(long timeUs, long position) {
        this.timeUs = timeUs;
        this.position = position;
    }
}
