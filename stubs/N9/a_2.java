// Stand-in for Play services' InstantApps check under its obfuscated name (N9.a_2.b = instantapps.InstantAppChecks.isInstantApp).
package N9;

import android.content.Context;

public final class a_2 {
    private a_2() {}

    public static boolean b(Context context) {
        return instantapps.InstantAppChecks.isInstantApp(context);
    }
}
