// Stand-in for kotlin.collections.AbstractMutableList (obfuscated kotlin.collections.k_2).
package kotlin.collections;

public abstract class k_2 extends AbstractMutableList<Object> {
    protected k_2() {}
}
