// Stand-in for Guava's/Media3's Preconditions (named app.core2.Preconditions in the tree): argument and state checks.
package app.core2;

public final class Preconditions {
    private Preconditions() {}

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
