/*
 * Contract reporting whether to retry, plus start and deadline times as boxed Long values, which
 * allow null.
 */
package app.recovery;

public interface RetryPolicy {

  boolean shouldRetry();

  Long getStartedAtMs();

  Long getDeadlineMs();
}
