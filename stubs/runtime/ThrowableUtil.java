// Stand-in for kotlin.ExceptionsKt.addSuppressed (project copy runtime.ThrowableUtil).
package runtime;

import kotlin.ExceptionsKt;

/**
 * Forwards to the Kotlin library call, doing as it does.
 */
public final class ThrowableUtil {
    private ThrowableUtil() {}

    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        ExceptionsKt.addSuppressed(exception, suppressed);
    }
}
