// Stand-in for AndroidX core's ActivityRecreator reflective handles (named recreate.ActivityRecreation in the tree; compat.RecreationMethods reads the same).
package recreate;

import android.app.Activity;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Looks up the hidden Activity and ActivityThread members once, leaving null where a lookup
 * throws; unlike AndroidX, it looks up requestRelaunchActivity on every API level, not only 26 and
 * 27.
 */
public final class ActivityRecreation {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Activity.mMainThread. */
    public static final Field threadField = field("mMainThread");
    /** Activity.mToken. */
    public static final Field tokenField = field("mToken");
    /** ActivityThread.performStopActivity(IBinder, boolean, String). */
    public static final Method primaryMethod = threadMethod("performStopActivity", IBinder.class, boolean.class, String.class);
    /** ActivityThread.performStopActivity(IBinder, boolean). */
    public static final Method secondaryMethod = threadMethod("performStopActivity", IBinder.class, boolean.class);
    /** ActivityThread.requestRelaunchActivity, as API 26 and 27 have it. */
    public static final Method relaunchMethod = threadMethod("requestRelaunchActivity", IBinder.class, List.class,
            List.class, int.class, boolean.class, android.content.res.Configuration.class,
            android.content.res.Configuration.class, boolean.class, boolean.class);

    private ActivityRecreation() {}

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method threadMethod(String name, Class<?>... parameters) {
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, parameters);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }
}
