/*
 * Immutable value holding the next attempt time; equality, hashing and text depend only on
 * nextAttemptMs.
 */
package app.recovery;

public final class Waiting implements EngineConfigTask {
  public final long nextAttemptMs;

  public Waiting(long nextAttemptMs) {
    this.nextAttemptMs = nextAttemptMs;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    // A Wait or Exhausted holding the same number is still not equal, since the type must match.
    if (!(other instanceof Waiting)) return false;
    Waiting o = (Waiting) other;
    return this.nextAttemptMs == o.nextAttemptMs;
  }

  @Override
  public final int hashCode() {
    return Long.hashCode(this.nextAttemptMs);
  }

  @Override
  public final String toString() {
    StringBuilder __sb = new StringBuilder();
    __sb.append("Waiting(");
    // Renders, for example, Waiting(nextAttemptMs=1000).
    __sb.append("nextAttemptMs=").append(this.nextAttemptMs);
    __sb.append(')');
    return __sb.toString();
  }
}
