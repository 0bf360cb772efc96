/*
 * Immutable pair of applied and offered values, compared field by field.
 */
package app.recovery;

public final class Stale implements RecoveryResult {
  public final long applied;
  public final long offered;

  public Stale(long applied, long offered) {
    this.applied = applied;
    this.offered = offered;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof Stale)) return false;
    Stale o = (Stale) other;
    // Equal only when both longs match.
    if (this.applied != o.applied) return false;
    if (this.offered != o.offered) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // Combines the fields with the 31 multiplier, so Stale(1, 2) hashes to 31*1+2 = 33, while
    // Stale(2, 1) gives 63.
    int r = Long.hashCode(this.applied);
    r = 31 * r + Long.hashCode(this.offered);
    return r;
  }

  @Override
  public final String toString() {
    StringBuilder __sb = new StringBuilder();
    __sb.append("Stale(");
    // Renders, for example, Stale(applied=1, offered=2).
    __sb.append("applied=").append(this.applied);
    __sb.append(", offered=").append(this.offered);
    __sb.append(')');
    return __sb.toString();
  }
}
