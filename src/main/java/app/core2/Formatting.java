/*
 * String and flag helpers: a formatter that substitutes only %s placeholders and keeps going when
 * an argument's toString fails, and a three-state mapping between Boolean and byte.
 */
package app.core2;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class Formatting {
    /**
     * Fills each %s in order with safeToString of the next argument, and copies other % sequences
     * literally. Extra arguments are appended in brackets, so ("x=%s", 1, 2, 3) gives "x=1 [2,
     * 3]". Surplus placeholders stay as text, so ("a %s b %s", 1) gives "a 1 b %s". A null
     * template becomes the text "null".
     */
    public static String lenientFormat(String template, Object... args) {
        int placeholderStart;
        String templateStr = String.valueOf(template);
        StringBuilder builder = new StringBuilder(templateStr.length() + (args.length * 16));
        int templateStart = 0;
        int i = 0;
        while (i < args.length && (placeholderStart = templateStr.indexOf("%s", templateStart)) != -1) {
            builder.append(templateStr, templateStart, placeholderStart);
            builder.append(safeToString(args[i]));
            templateStart = placeholderStart + 2;
            i++;
        }
        builder.append(templateStr, templateStart, templateStr.length());
        if (i < args.length) {
            String separator = " [";
            while (i < args.length) {
                builder.append(separator);
                builder.append(safeToString(args[i]));
                i++;
                separator = ", ";
            }
            builder.append(']');
        }
        return builder.toString();
    }

    public static String safeToString(Object value) {
        if (value == null) {
            return "null";
        }
        try {
            return value.toString();
        } catch (Exception e) {
            String str = value.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(value));
            // A toString that throws is logged at WARNING and replaced by a marker. The marker
            // holds the object's class name, its identity hash in hex and the exception class, so
            // formatting still completes.
            Logger.getLogger("com.google.common.base.Strings").log(Level.WARNING, "Exception during lenientFormat for " + str, e);
            return com.google.android.gms.internal.play_billing.I0_2.n("<", str, " threw ").append(e.getClass().getName()).append(">").toString();
        }
    }

    /**
     * Encodes null as -1, true as 1 and false as 0. byteToBoolean reverses this: 0 maps to FALSE,
     * 1 to TRUE, and every other byte, including -1, to null.
     */
    public static byte booleanToByte(Boolean bool) {
        if (bool != null) {
            return bool.booleanValue() ? (byte) 1 : (byte) 0;
        }
        return (byte) -1;
    }

    public static Boolean byteToBoolean(byte b) {
        if (b != 0) {
            if (b == 1) {
                return Boolean.TRUE;
            }
            return null;
        }
        return Boolean.FALSE;
    }
}
