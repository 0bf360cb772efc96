/*
 * Function0 whose invoke returns the current wall-clock time in milliseconds as a boxed Long,
 * reached through the shared METHOD instance.
 */
package app.tunnel;

import kotlin.jvm.functions.Function0;

public final class ClockReference extends Qe.o implements Function0 {
    /**
     * The arguments describe System.currentTimeMillis as a reference with zero arity that returns
     * a long, shown by the J descriptor.
     */
    public static final ClockReference METHOD = new ClockReference(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public ClockReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
