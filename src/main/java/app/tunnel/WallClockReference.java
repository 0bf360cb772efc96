/*
 * Function0 whose invoke reads System.currentTimeMillis and returns it boxed as a Long, shared
 * through the METHOD instance.
 */
package app.tunnel;

import kotlin.jvm.functions.Function0;

public final class WallClockReference extends Qe.o implements Function0 {
    /**
     * The arguments name System.currentTimeMillis with zero arity and the descriptor for a
     * no-argument method returning long.
     */
    public static final WallClockReference METHOD = new WallClockReference(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public WallClockReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
