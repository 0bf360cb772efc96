// Stand-in for ML Kit's MLTaskExecutor (named common.TaskRunner): runs callables on a background thread.
package common;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import work.TaskResult;

public final class TaskRunner {
    private static final TaskRunner INSTANCE = new TaskRunner();

    public static TaskRunner getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public TaskResult submit(Callable<?> callable) {
        FutureTask<Object> future = new FutureTask<>((Callable<Object>) callable);
        BackgroundExecutors.INSTANCE.execute(future);
        return new TaskResult(future);
    }
}
