// Stand-in for Play services' update check (named gms.ServicesState): whether the services package is being installed or updated right now.
package gms;

import android.content.Context;
import android.content.pm.PackageInstaller;

public final class ServicesState {
    private ServicesState() {}

    public static final String PACKAGE = "com.google.android.gms";

    public static boolean isUpdating(Context context) {
        for (PackageInstaller.SessionInfo session : context.getPackageManager().getPackageInstaller().getAllSessions()) {
            if (PACKAGE.equals(session.getAppPackageName())) {
                return true;
            }
        }
        return false;
    }
}
