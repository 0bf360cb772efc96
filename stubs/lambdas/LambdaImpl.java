// Stand-in for kotlin.jvm.internal.Lambda (project copy lambdas.LambdaImpl), the base of compiled lambdas.
package lambdas;

public abstract class LambdaImpl<R> extends kotlin.jvm.internal.Lambda<R> {
    protected LambdaImpl(int arity) {
        super(arity);
    }
}
