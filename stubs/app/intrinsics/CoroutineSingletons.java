// Stand-in for kotlin.coroutines.intrinsics.CoroutineSingletons (project copy app.intrinsics.CoroutineSingletons = Ge.a_2).
package app.intrinsics;

public final class CoroutineSingletons {
    private CoroutineSingletons() {}

    public static final Object COROUTINE_SUSPENDED = Ge.a_2.COROUTINE_SUSPENDED;
}
