// Stand-in for Play services' SuccessContinuation (named tasks.ResultContinuation).
package tasks;

import com.google.android.gms.tasks.Task;

public interface ResultContinuation {
    Task<?> then(Object result) throws Exception;
}
