// Stand-in for Play services' RuntimeExecutionException (named tasks.TaskExecutionException): a failed task's getResult.
package tasks;

public class TaskExecutionException extends RuntimeException {
    public TaskExecutionException(Throwable cause) {
        super(cause);
    }
}
