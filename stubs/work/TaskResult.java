// Stand-in for the task ML Kit's executor returns (named work.TaskResult): done once its callable has run.
package work;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class TaskResult {
    private final FutureTask<Object> future;

    public TaskResult(FutureTask<Object> future) {
        this.future = future;
    }

    public boolean isDone() {
        return future.isDone();
    }

    public Object getResult() {
        if (!future.isDone()) throw new IllegalStateException("Task is not yet complete");
        try {
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }
}
