// Stand-in for Guava's AbstractFuture.Failure (named app.core2.FailureState): the exception a future failed with.
package app.core2;

public final class FailureState {
    public final Throwable exception;

    public FailureState(Throwable exception) {
        this.exception = exception;
    }
}
