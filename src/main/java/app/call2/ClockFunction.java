/*
 * Zero-argument function object bound to System.currentTimeMillis. Code that takes a Function0 can
 * read wall-clock time through the shared CLOCK instance. The constructor arguments only describe
 * the referenced method to FunctionReferenceImpl: arity 0, owner System, the name and the JVM
 * signature.
 */
package app.call2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ClockFunction extends FunctionReferenceImpl implements Function0 {
    public static final ClockFunction CLOCK;

    static {
        CLOCK = new ClockFunction(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);
    }

    public ClockFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        // Returns the time boxed as a Long, so callers unbox the Object result.
        return System.currentTimeMillis();
    }
}
