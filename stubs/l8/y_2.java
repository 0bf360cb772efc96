// Stand-in for Facebook's FacebookSdk (obfuscated l8.y_2): the application context once initialized, and the event-usage limit.
package l8;

import android.content.Context;

public final class y_2 {
    private y_2() {}

    /** The class itself, used as the crash-shield key for the SDK's static code. */
    public static final Object a = y_2.class;

    private static volatile Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context b() {
        Context context = applicationContext;
        if (context == null) {
            throw new IllegalStateException("The SDK has not been initialized, make sure to call FacebookSdk.sdkInitialize() first.");
        }
        return context;
    }

    /** Whether app events may not be used for ads (limitEventUsage). */
    public static boolean g(Context context) {
        return context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                .getBoolean("limitEventUsage", false);
    }
}
