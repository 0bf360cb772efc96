// Stand-in for kotlin.ResultKt.createFailure (project copy app.core2.ResultFailures): wraps an exception as a failed Result value.
package app.core2;

public final class ResultFailures {
    private ResultFailures() {}

    public static Object createFailure(Throwable exception) {
        return new Ce.q_2(exception);
    }
}
