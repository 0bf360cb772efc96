// Stand-in for the measurement SDK's worker scheduler: one background thread the core's work runs on.
package measurement;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class MeasurementScheduler {
    private volatile Thread worker;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> worker = new Thread(r, "Measurement Worker"));

    public void post(Runnable task) {
        executor.execute(task);
    }

    public void checkOnWorkerThread() {
        if (Thread.currentThread() != worker) throw new IllegalStateException("Call expected from worker thread");
    }
}
