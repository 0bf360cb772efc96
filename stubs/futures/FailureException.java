// Stand-in for the Throwable Guava's AbstractFuture.Failure holds (named futures.FailureException in the tree): a cause without a stack trace.
package futures;

public final class FailureException extends Throwable {
    public final int kind;

    public FailureException(String message, int kind) {
        super(message);
        this.kind = kind;
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
