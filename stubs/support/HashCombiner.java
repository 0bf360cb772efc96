// Stand-in for the compiler's hashCode/toString/cast helpers in data classes (obfuscated, named support.HashCombiner; other packages alias it).
package support;

public class HashCombiner {
    protected HashCombiner() {}

    public static int combine(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    public static int combine(long value, int acc, int multiplier) {
        return (acc + Long.hashCode(value)) * multiplier;
    }

    public static int combine(Object value) {
        return value == null ? 0 : value.hashCode();
    }

    public static int combineBoolean(int acc, int multiplier, boolean value) {
        return combine(acc, multiplier, value);
    }

    public static int combineLong(long value, int acc, int multiplier) {
        return combine(value, acc, multiplier);
    }

    public static int mixInt(int value, int acc, int multiplier) {
        return (acc + Integer.hashCode(value)) * multiplier;
    }

    public static int mixLong(long value, int acc, int multiplier) {
        return combine(value, acc, multiplier);
    }

    public static String formatLong(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static StringBuilder beginBuilder(String label1, int value1, String label2, int value2, String label3) {
        return new StringBuilder(label1).append(value1).append(label2).append(value2).append(label3);
    }

    public static void appendIntPair(int value1, int value2, String label2, String label3, StringBuilder builder) {
        builder.append(value1).append(label2).append(value2).append(label3);
    }

    public static ClassCastException castFailure(Object value) {
        return new ClassCastException(value == null ? "null" : value.getClass().getName());
    }

    public static ClassCastException errorFor(Object value) {
        return castFailure(value);
    }

    public static ClassCastException unsupportedType(Object value) {
        return castFailure(value);
    }
}
