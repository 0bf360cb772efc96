// Stand-in for kotlin.ResultKt.throwOnFailure (obfuscated app.core2.T0_2.c): rethrows a failed result value.
package app.core2;

import kotlin.ResultKt;

public final class T0_2 {
    private T0_2() {}

    public static void c(Object result) {
        if (result instanceof Ce.q_2) {
            throw sneaky(((Ce.q_2) result).exception);
        }
        ResultKt.throwOnFailure(result);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneaky(Throwable failure) throws E {
        throw (E) failure;
    }
}
