/*
 * Stateless retry outcome. All instances are equal and share one hash taken from the class name.
 */
package app.work;

public final class RetryResult extends WorkerResult {
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other != null && RetryResult.class == other.getClass();
    }

    public final int hashCode() {
        return RetryResult.class.getName().hashCode();
    }

    public final String toString() {
        return "Retry";
    }
}
