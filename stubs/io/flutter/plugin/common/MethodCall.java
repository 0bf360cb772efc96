// Stand-in for Flutter's MethodCall (obfuscated ge.o: a = method, b = arguments, a(key) = argument(key)).
package io.flutter.plugin.common;

import java.util.Map;

public class MethodCall {
    public final String method;
    public final Object arguments;
    public final String a;
    public final Object b;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
        this.a = method;
        this.b = arguments;
    }

    /** The value under key when the arguments are a map; null when they are null. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        throw new ClassCastException();
    }

    public <T> T a(String key) {
        return argument(key);
    }
}
