/*
 * Calls methods looked up by name in a prepared map and turns reflection failures into
 * WgFailureException tagged NATIVES_UNAVAILABLE.
 */
package app.vpn;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;

public final class NativeInvoker {
    public final LinkedHashMap methods;

    public NativeInvoker(LinkedHashMap methods) {
        this.methods = methods;
    }

    /**
     * Null is passed as the receiver, so each mapped Method must be static. An
     * InvocationTargetException is unwrapped, so the reported cause is what the method itself
     * threw.
     */
    public final Object call(String name, Object... args) throws WgFailureException {
        Method method = (Method) kotlin.collections.N_2.e(name, this.methods);
        try {
            return method.invoke(null, Arrays.copyOf(args, args.length));
        } catch (InvocationTargetException e) {
            throw new WgFailureException(TunnelError.NATIVES_UNAVAILABLE, name.concat(" threw"), e.getTargetException());
        } catch (IllegalAccessException e2) {
            throw new WgFailureException(TunnelError.NATIVES_UNAVAILABLE, name.concat(" is not accessible"), e2);
        }
    }
}
