// Stand-in for Kotlin's kotlin.io.CloseableKt.closeFinally (named app.core2.Closeables in the tree).
package app.core2;

import java.io.Closeable;

public final class Closeables {
    private Closeables() {}

    /** Closes [closeable]; a failure while closing after [cause] is added to it as suppressed. */
    public static void closeFinally(Closeable closeable, Throwable cause) throws java.io.IOException {
        if (closeable == null) return;
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
