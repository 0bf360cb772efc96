// Stand-in for Play services' Objects helper (named E9.Preconditions): equal.
package E9;

import java.util.Objects;

public final class Preconditions {
    private Preconditions() {}

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
