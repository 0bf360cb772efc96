// Stand-in for Play services' CommonUtils.getAppVersion (named common.AppVersions): the app's version name, or "".
package common;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersions {
    private AppVersions() {}

    public static String get(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
