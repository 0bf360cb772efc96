// Stand-in for Play services' InstantApps check (named instantapps.InstantAppChecks): asks the package manager.
package instantapps;

import android.content.Context;

public final class InstantAppChecks {
    private InstantAppChecks() {}

    public static boolean isInstantApp(Context context) {
        return context.getPackageManager().isInstantApp();
    }
}
