// Stand-in for the argument, state and null checks of Guava, Media3 and CameraX (named app.core2.Checks in the tree; the other Checks/Preconditions/Asserts names alias or extend it).
package app.core2;

import android.text.TextUtils;

public class Checks {
    protected Checks() {}

    public static void check(boolean expression) {
        checkArgument(expression);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, String template, Object... args) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, args));
        }
    }

    /** The message and its one argument come first, the condition last. */
    public static void checkArgumentFormatted(String template, Object arg, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(String.format(template, arg));
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** The message comes first, the condition last. */
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /** checkState under the name preconditions.Conditions callers use. */
    public static void verify(String message, boolean expression) {
        checkState(message, expression);
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static String notEmpty(String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return value;
    }
}
