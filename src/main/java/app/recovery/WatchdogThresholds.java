/*
 * Holds the watchdog's four configurable thresholds, plus five fixed values that appear in
 * hashCode and toString. Two instances compare equal when the four fields match, and the
 * constructor stores them as given. The fixed values are identical in every instance.
 */
package app.recovery;

import app.core2.MillisPolicy;

/** Пороги watchdog'а. */
public final class WatchdogThresholds {

  public final long suspectAfterMs;
  public final long staleAfterMs;
  public final long directRecoveryAfterMs;
  public final long parkAfterMs;

  public static final int NONE;

  static {
    NONE = 0;
    // Runs once when the class is initialized, after NONE is set.
    MillisPolicy.toMillisPolicy(RecoveryPolicyConfig.DEFAULT);
  }

  /**
   * No validation is done: zero or negative values are stored as given, and no order among the
   * four is enforced.
   */
  public WatchdogThresholds(long suspectAfterMs, long staleAfterMs, long directRecoveryAfterMs, long parkAfterMs) {
    this.suspectAfterMs = suspectAfterMs;
    this.staleAfterMs = staleAfterMs;
    this.directRecoveryAfterMs = directRecoveryAfterMs;
    this.parkAfterMs = parkAfterMs;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof WatchdogThresholds)) return false;
    WatchdogThresholds o = (WatchdogThresholds) other;
    // The fixed values take no part because they never differ between instances.
    return this.suspectAfterMs == o.suspectAfterMs
        && this.staleAfterMs == o.staleAfterMs
        && this.directRecoveryAfterMs == o.directRecoveryAfterMs
        && this.parkAfterMs == o.parkAfterMs;
  }

  @Override
  public final int hashCode() {
    int r = Long.hashCode(this.suspectAfterMs);
    r = 31 * r + Long.hashCode(this.staleAfterMs);
    r = 31 * r + Long.hashCode(this.directRecoveryAfterMs);
    r = 31 * r + Long.hashCode(this.parkAfterMs);
    // фиксированные поля: networkValidatedMinMs, awakeMinMs, xrayFailureCount, xrayFailureSpanMs, xrayProbeIntervalMs
    r = 31 * r + Long.hashCode(45000L);
    r = 31 * r + Long.hashCode(45000L);
    r = 31 * r + Integer.hashCode(3);
    r = 31 * r + Long.hashCode(120000L);
    r = 31 * r + Long.hashCode(30000L);
    return r;
  }

  @Override
  public final String toString() {
    StringBuilder __sb = new StringBuilder();
    __sb.append("WatchdogThresholds(");
    __sb.append("suspectAfterMs=").append(this.suspectAfterMs);
    __sb.append(", staleAfterMs=").append(this.staleAfterMs);
    __sb.append(", directRecoveryAfterMs=").append(this.directRecoveryAfterMs);
    __sb.append(", parkAfterMs=").append(this.parkAfterMs);
    // The fixed values are printed after the fields, so every string lists nine entries.
    __sb.append(", networkValidatedMinMs=").append(45000L);
    __sb.append(", awakeMinMs=").append(45000L);
    __sb.append(", xrayFailureCount=").append(3);
    __sb.append(", xrayFailureSpanMs=").append(120000L);
    __sb.append(", xrayProbeIntervalMs=").append(30000L);
    __sb.append(')');
    return __sb.toString();
  }
}
