// Stand-in for kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException (project copy coroutines.CoroutineErrors).
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

public final class CoroutineErrors {
    private CoroutineErrors() {}

    public static void handle(Throwable exception, CoroutineContext context) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
    }
}
