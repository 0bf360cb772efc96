/*
 * Immutable value holding the time retries may resume; equality, hashing and text depend only on
 * retryAtMs.
 */
package app.recovery;

public final class Exhausted implements PrefsEditor {
  public final long retryAtMs;

  public Exhausted(long retryAtMs) {
    this.retryAtMs = retryAtMs;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof Exhausted)) return false;
    Exhausted o = (Exhausted) other;
    // Two instances with the same retryAtMs are equal and also hash alike.
    return this.retryAtMs == o.retryAtMs;
  }

  @Override
  public final int hashCode() {
    return Long.hashCode(this.retryAtMs);
  }

  @Override
  public final String toString() {
    StringBuilder __sb = new StringBuilder();
    __sb.append("Exhausted(");
    // Renders, for example, Exhausted(retryAtMs=5000).
    __sb.append("retryAtMs=").append(this.retryAtMs);
    __sb.append(')');
    return __sb.toString();
  }
}
