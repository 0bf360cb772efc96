// Stand-in for kotlin.jvm.internal.Ref.IntRef (obfuscated Qe.F_2): a shared, mutable int.
package Qe;

public final class F_2 {
    public int d;
}
