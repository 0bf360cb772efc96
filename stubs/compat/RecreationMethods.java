// Stand-in for AndroidX core's ActivityRecreator reflective handles (named compat.RecreationMethods in the tree).
package compat;

import android.os.IBinder;
import java.lang.reflect.Method;

public final class RecreationMethods {
    /** ActivityThread.performStopActivity(IBinder, boolean, String), or null where it does not exist. */
    public static final Method performStopWithReason = find(IBinder.class, boolean.class, String.class);
    /** ActivityThread.performStopActivity(IBinder, boolean), or null where it does not exist. */
    public static final Method performStop = find(IBinder.class, boolean.class);

    private RecreationMethods() {}

    private static Method find(Class<?>... parameters) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", parameters);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
