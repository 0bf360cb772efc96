// Stand-in for flutter_callkit_incoming's Utils (Companion.a reads a weakly held object).
package com.hiennv.flutter_callkit_incoming;

import java.lang.ref.WeakReference;

public final class Utils {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}

        /** The object [ref] still holds, or null once it was collected. */
        public Object a(WeakReference<?> ref) {
            return ref.get();
        }
    }
}
