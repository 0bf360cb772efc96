// Stand-in for kotlin.jvm.internal.FunctionReferenceImpl (obfuscated Qe.o); e is the bound receiver.
package Qe;

import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.FunctionReferenceImpl;

public class o extends FunctionReferenceImpl {
    protected final Object e;

    public o(int arity, Class owner, String name, String signature, int flags) {
        super(arity, CallableReference.NO_RECEIVER, owner, name, signature, flags);
        e = CallableReference.NO_RECEIVER;
    }

    public o(int arity, int flags, Class owner, Object receiver, String name, String signature) {
        super(arity, receiver, owner, name, signature, flags);
        e = receiver;
    }
}
