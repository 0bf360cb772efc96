package app.camera;

/** Builds "prefix + value + suffix" texts, as the toString helpers of the tree call it. */
public final class FormatUtil {
    private FormatUtil() {
    }

    public static String wrap(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String wrapInt(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String finishWithInt(int value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }
}
