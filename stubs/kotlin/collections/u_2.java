// Stand-in for kotlin.collections.ArraysKt.fill (obfuscated kotlin.collections.u_2): n zeroes a byte array.
package kotlin.collections;

public final class u_2 {
    private u_2() {}

    public static void n(byte[] array) {
        ArraysKt.fill(array, (byte) 0, 0, array.length);
    }
}
