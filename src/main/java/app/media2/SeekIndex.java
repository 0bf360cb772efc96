/*
 * Holds a seek table for one track. Parallel timestamps and offsets arrays, filled up to
 * entryCount, pair integer time units with byte offsets. getPoint turns one entry into a Clock of
 * scaled time and offset, and findRange uses it to return either the entry matching a time or the
 * entries on each side of it.
 */
package app.media2;

import app.core.BooleanValue;
import app.core.Clock;
import app.core.OutputSink;

import app.core2.Checks;

import java.math.RoundingMode;

import app.util.MathUtils;

public final class SeekIndex {
    public long lastSeekTime;
    public final OutputSink source;

    public final TrackHeader header;
    public final long duration;
    public final int codecTag;
    public final int sampleRate;
    public int entryCount;
    public int[] timestamps;
    public long[] offsets;
    public int cursor;
    public int keyframeCount;
    public int frameCount;
    public int sampleIndex;
    public int timeScale;

    public SeekIndex(int index, TrackHeader header, OutputSink source) {
        int timeScale = header.timeScale;
        this.header = header;
        int kind = header.getKind();
        Checks.check(kind == 1 || kind == 2);
        int codecFamily = kind == 2 ? 0x63640000 : 0x62770000;
        // Stream index as two ASCII digits, tens digit in the low byte
        int indexDigits = ((index % 10 + 48) << 8) | (index / 10 + 48);
        // For index 3 the digits give 0x3330, ORed into the family's high half; only indices 0 to
        // 99 produce two digit characters.
        this.codecTag = codecFamily | indexDigits;
        // The long cast comes before the multiply, so 1000000 times startSeconds cannot overflow
        // int; the quotient is rounded down.
        this.duration = MathUtils.multiplyAndDivide(timeScale, (long) 1000000 * header.startSeconds, (long) header.durationSeconds, RoundingMode.DOWN);
        this.source = source;
        this.sampleRate = kind == 2 ? 0x62640000 | indexDigits : -1;
        // -1 means no recorded seek, and findRange on an empty table returns it as the offset.
        this.lastSeekTime = -1L;
        // Both arrays start with 512 slots; entryCount, not the array length, tells how many are
        // filled.
        this.offsets = new long[512];
        this.timestamps = new int[512];
        this.timeScale = timeScale;
    }

    public final Clock getPoint(int i) {
        // Division happens before the multiply, so the step truncates: duration 3000 over
        // timeScale 1000 gives 3, and timestamp 5 maps to 15. timeScale must be non-zero.
        return new Clock(this.duration * 1 / this.timeScale * this.timestamps[i], this.offsets[i]);
    }

    public final BooleanValue findRange(long time) {
        Clock clock;
        if (this.entryCount == 0) {
            clock = new Clock(0L, this.lastSeekTime);
            return new BooleanValue(clock, clock);
        }
        // Uses the same truncated step as getPoint: with a step of 3, time 10 becomes frame 3.
        int targetFrame = (int) (time / ((this.duration * 1) / ((long) this.timeScale)));
        int index = MathUtils.binarySearch(this.timestamps, targetFrame, true, true);
        if (this.timestamps[index] == targetFrame) {
            clock = getPoint(index);
            return new BooleanValue(clock, clock);
        }
        Clock lower = getPoint(index);
        int i = index + 1;
        // The upper neighbour is taken only when index+1 lies within the offsets array; otherwise
        // the lower point serves as both ends.
        if (i < this.offsets.length) {
            return new BooleanValue(lower, getPoint(i));
        }
        return new BooleanValue(lower, lower);
    }
}
