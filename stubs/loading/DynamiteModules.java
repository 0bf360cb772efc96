// Stand-in for Play services' DynamiteModule: without Play services no remote module is installed, so version 0.
package loading;

import android.content.Context;

public final class DynamiteModules {
    private DynamiteModules() {}

    public static int loadVersion(Context context, String moduleId, boolean requireRemote) {
        return 0;
    }
}
