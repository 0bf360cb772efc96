// Stand-in for kotlin.coroutines.EmptyCoroutineContext (obfuscated kotlin.coroutines.g_2).
package kotlin.coroutines;

public final class g_2 {
    private g_2() {}

    public static final CoroutineContext d = EmptyCoroutineContext.INSTANCE;
}
