// Stand-in for Facebook's CrashShieldHandler (obfuscated x8.a_2): an object whose code threw is marked, and later checks skip it.
package x8;

import android.util.Log;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class a_2 {
    private a_2() {}

    private static final Set<Object> crashing = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static boolean b(Object key) {
        return crashing.contains(key);
    }

    public static void a(Throwable error, Object key) {
        crashing.add(key);
        Log.w("CrashShieldHandler", "disabled after a failure", error);
    }
}
