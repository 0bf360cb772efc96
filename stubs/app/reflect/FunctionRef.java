// Stand-in for kotlin.jvm.internal.FunctionReferenceImpl (project copy app.reflect.FunctionRef = Qe.o).
package app.reflect;

public class FunctionRef extends Qe.o {
    public FunctionRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
