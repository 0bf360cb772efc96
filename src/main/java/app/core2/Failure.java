/*
 * Wraps a required Throwable as a failure outcome; the static block builds one instance with a
 * fixed message and keeps no reference to it.
 */
package app.core2;

import futures.FailureException;

public final class Failure {
    public final Throwable exception;

    static {
        new Failure(new FailureException("Failure occurred while trying to finish a future.", 4));
    }

    public Failure(Throwable exception) {
        // Rejects a null cause.
        exception.getClass();
        this.exception = exception;
    }
}
