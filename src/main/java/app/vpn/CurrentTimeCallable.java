/*
 * Zero-argument function reference to System.currentTimeMillis, shared through INSTANCE. Each
 * invoke reads the clock again and returns the value boxed as a Long.
 */
package app.vpn;

import app.reflect.FunctionRef;

import kotlin.jvm.functions.Function0;

public final class CurrentTimeCallable extends FunctionRef implements Function0 {
    public static final CurrentTimeCallable INSTANCE = new CurrentTimeCallable(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeCallable(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
