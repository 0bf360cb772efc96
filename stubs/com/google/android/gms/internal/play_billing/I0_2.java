// Stand-in for a Play services internal helper class (obfuscated play_billing.I0_2): field-descriptor building for the encoders, string and close helpers.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class I0_2 {
    private I0_2() {}

    /** A property map holding one annotation under its type. */
    public static Map<Class<?>, Object> o(Class<?> type, Object property) {
        Map<Class<?>, Object> properties = new HashMap<>();
        properties.put(type, property);
        return properties;
    }

    /** Freezes the properties of a field descriptor. */
    public static Map<Class<?>, Object> B(Map<Class<?>, Object> properties) {
        return Collections.unmodifiableMap(new HashMap<>(properties));
    }

    public static String m(StringBuilder builder, boolean value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static StringBuilder n(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /** The error for an element of the list at index that is not of the expected type. */
    public static RuntimeException f(int index, List<?> list) {
        Object element = list.get(index);
        return new ClassCastException(element == null ? "null" : element.getClass().getName());
    }

    public static void x(AutoCloseable closeable) throws Exception {
        closeable.close();
    }
}
