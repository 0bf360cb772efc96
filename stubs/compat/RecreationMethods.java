// Stand-in for AndroidX core's ActivityRecreator stop handles (named compat.RecreationMethods in the tree; the same as recreate.ActivityRecreation's).
package compat;

import java.lang.reflect.Method;
import recreate.ActivityRecreation;

public final class RecreationMethods {
    /** ActivityThread.performStopActivity(IBinder, boolean, String), or null where it does not exist. */
    public static final Method performStopWithReason = ActivityRecreation.primaryMethod;
    /** ActivityThread.performStopActivity(IBinder, boolean), or null where it does not exist. */
    public static final Method performStop = ActivityRecreation.secondaryMethod;

    private RecreationMethods() {}
}
