// Stand-in for kotlin.ResultKt.createFailure (project copy app.core.ResultFactory.failure = app.core2.ResultFailures).
package app.core;

public final class ResultFactory {
    private ResultFactory() {}

    public static Object failure(Throwable exception) {
        return app.core2.ResultFailures.createFailure(exception);
    }
}
