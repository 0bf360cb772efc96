// Stand-in for the measurement SDK's delayed API task: kind 0 processes pending trigger URIs, kind 2 refreshes TCF data.
package measurement;

import android.os.Handler;
import android.os.Looper;

public final class ScheduledTask implements Runnable {
    public final MeasurementApi api;
    public final MeasurementCore owner;
    public final int kind;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ScheduledTask(MeasurementApi api, MeasurementCore owner, int kind) {
        this.api = api;
        this.owner = owner;
        this.kind = kind;
    }

    public void schedule(long delayMillis) {
        handler.removeCallbacks(this);
        handler.postDelayed(() -> owner.scheduler.post(this), delayMillis);
    }

    @Override
    public void run() {
        if (kind == 2) api.refreshTcfData();
        else api.processTriggers();
    }
}
