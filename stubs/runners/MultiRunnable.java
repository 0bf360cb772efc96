// Stand-in for the background_fetch plugin's main-thread hand-off (merged as runners.MultiRunnable; kind 23): the loaded
// task configs become the scheduler's.
package runners;

import fetch.FetchConfig;
import fetch.FetchScheduler;
import java.util.List;

public final class MultiRunnable implements Runnable {
    public final Object owner;
    public final Object value;
    public final boolean flag;
    public final int kind;

    public MultiRunnable(Object owner, Object value, boolean flag, int kind) {
        this.owner = owner;
        this.value = value;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        synchronized (FetchScheduler.loadedConfigs) {
            FetchScheduler.loadedConfigs.clear();
            FetchScheduler.loadedConfigs.addAll((List<FetchConfig>) value);
        }
    }
}
