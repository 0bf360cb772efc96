// Stand-in for Play services' Preconditions (obfuscated E9.C_2): a = checkArgument, j = checkState.
package E9;

public final class C_2 {
    private C_2() {}

    public static void a(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void j(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
