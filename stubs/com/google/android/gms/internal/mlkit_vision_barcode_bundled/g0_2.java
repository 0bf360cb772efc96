// Stand-in for ML Kit's bundled protobuf-lite GeneratedMessageLite (obfuscated g0_2): default instances by class, and the per-message dispatch m.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class g0_2 implements x0_2 {
    private static final Map<Class<?>, g0_2> DEFAULTS = new ConcurrentHashMap<>();

    /** Registers the default instance of a message class. */
    protected static void h(Class<?> type, g0_2 defaultInstance) {
        DEFAULTS.put(type, defaultInstance);
    }

    /** The message's dispatch: which object is wanted (initialized flag, message info, new instance, builder, default). */
    public abstract Object m(int method, g0_2 other);
}
