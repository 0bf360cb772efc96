// Stand-in for the background_fetch plugin's scheduler (named fetch.FetchScheduler): its main-thread handler and the
// task configs loaded from storage.
package fetch;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public final class FetchScheduler {
    private static Handler mainHandler;
    public static final List<FetchConfig> loadedConfigs = new ArrayList<>();

    private FetchScheduler() {}

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler;
    }
}
