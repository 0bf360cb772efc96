// Stand-in for kotlin.KotlinNothingValueException (obfuscated Ce.f_2), thrown after a call that returns Nothing.
package Ce;

public final class f_2 extends RuntimeException {
    public f_2(int kind) {
    }
}
