// Stand-in for ML Kit's background executor (named common.BackgroundExecutors): one shared worker pool.
package common;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum BackgroundExecutors implements Executor {
    INSTANCE;

    private final ExecutorService pool = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
