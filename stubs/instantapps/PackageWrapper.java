// Stand-in for Play services' PackageManagerWrapper (named instantapps.PackageWrapper): questions about the calling package.
package instantapps;

import android.content.Context;
import android.os.Binder;

public final class PackageWrapper {
    private final Context context;

    private PackageWrapper(Context context) {
        this.context = context;
    }

    public static PackageWrapper of(Context context) {
        return new PackageWrapper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** Whether the calling app is an instant app; a call from this process asks about this app. */
    public boolean isCallerInstantApp() {
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return context.getPackageManager().isInstantApp();
        }
        if (!L9.b_2.c()) {
            return false;
        }
        String name = context.getPackageManager().getNameForUid(Binder.getCallingUid());
        return name != null && context.getPackageManager().isInstantApp(name);
    }
}
