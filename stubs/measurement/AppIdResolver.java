// Stand-in for the measurement SDK's Google app id lookup: the override, else the google_app_id string resource.
package measurement;

import android.content.Context;

public final class AppIdResolver {
    private AppIdResolver() {}

    public static String resolve(Context context, String override) {
        if (override != null) return override;
        int id = context.getResources().getIdentifier("google_app_id", "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
