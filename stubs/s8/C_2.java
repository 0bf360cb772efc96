// Stand-in for Facebook's Logger (obfuscated s8.C_2): d is its companion, whose j logs a message for a behavior.
package s8;

import android.util.Log;

public final class C_2 {
    public static final C_2 d = new C_2();

    private C_2() {}

    public void j(l8.L_2 behavior, String tag, String message) {
        Log.d("FacebookSDK." + tag, behavior + ": " + message);
    }
}
