// Stand-in for AndroidX's Preconditions (obfuscated o2.g_2): g = checkState(message, condition), f = checkNotNull.
package o2;

public final class g_2 {
    private g_2() {}

    public static void g(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static <T> T f(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
