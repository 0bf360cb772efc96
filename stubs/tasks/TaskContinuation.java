// Stand-in for Play services' Continuation (named tasks.TaskContinuation).
package tasks;

import com.google.android.gms.tasks.Task;

public interface TaskContinuation {
    Object then(Task<?> task) throws Exception;
}
