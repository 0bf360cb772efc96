// Stand-in for an obfuscated class (com.android.billingclient.api.u_2); as a database open helper's callback its users only pass it on.
// As Media3's LoadErrorInfo, i is the load's exception and e its error count.
// As Coil's weak memory cache, v stores a bitmap under its key without keeping it alive.
package com.android.billingclient.api;

import android.graphics.Bitmap;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class u_2 {
    public Object i;
    public int e;

    /** Each key's bitmap (held weakly), its extras and its size in bytes. */
    public final Map<Object, Object[]> weakEntries = new HashMap<>();

    public synchronized void v(Object key, Bitmap bitmap, Map<?, ?> extras, int size) {
        weakEntries.put(key, new Object[] {new WeakReference<>(bitmap), extras, size});
    }
}
