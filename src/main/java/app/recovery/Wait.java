/*
 * Immutable value holding the time to wait until; equality, hashing and text depend only on
 * untilMs.
 */
package app.recovery;

public final class Wait implements PrefsEditor {
  public final long untilMs;

  public Wait(long untilMs) {
    this.untilMs = untilMs;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof Wait)) return false;
    Wait o = (Wait) other;
    // Equal only to another Wait with the same time.
    return this.untilMs == o.untilMs;
  }

  @Override
  public final int hashCode() {
    // Long.hashCode folds the high and low 32 bits together, so Wait(5) hashes to 5.
    return Long.hashCode(this.untilMs);
  }

  @Override
  public final String toString() {
    StringBuilder __sb = new StringBuilder();
    __sb.append("Wait(");
    __sb.append("untilMs=").append(this.untilMs);
    __sb.append(')');
    return __sb.toString();
  }
}
