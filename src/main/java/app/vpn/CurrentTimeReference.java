/*
 * Single shared reference to System.currentTimeMillis with owner, name and signature passed up to
 * FunctionRef. Invoke returns the fresh millisecond time as a boxed Long.
 */
package app.vpn;

import app.reflect.FunctionRef;

import kotlin.jvm.functions.Function0;

public final class CurrentTimeReference extends FunctionRef implements Function0 {
    public static final CurrentTimeReference INSTANCE = new CurrentTimeReference(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return System.currentTimeMillis();
    }
}
