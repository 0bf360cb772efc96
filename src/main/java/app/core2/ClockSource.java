/*
 * Reads elapsed time since boot in nanoseconds. clockType 0 uses the nanosecond clock; any other
 * value scales the millisecond clock, so those readings have only millisecond resolution.
 */
package app.core2;

import android.os.SystemClock;

public final class ClockSource {
  public final int clockType;

  public ClockSource(int clockType) {
    this.clockType = clockType;
  }

  public final long elapsedNanos() {
    switch (clockType) {
      case 0:
        return SystemClock.elapsedRealtimeNanos();
      default:
        return SystemClock.elapsedRealtime() * 1_000_000L;
    }
  }
}
