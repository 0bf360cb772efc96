// Stand-in for kotlin.jvm.internal.Lambda (obfuscated Qe.r_2), the base of compiled lambdas.
package Qe;

public abstract class r_2 extends kotlin.jvm.internal.Lambda<Object> {
    protected r_2(int arity) {
        super(arity);
    }
}
