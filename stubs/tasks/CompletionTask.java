// Stand-in for Play services' continuation completion listener (named tasks.CompletionTask): delegate is the continuation or lock, listener the OnCompleteListener, and the outcome goes to a source.
package tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public class CompletionTask implements OnSuccessListener<Object>, OnFailureListener, OnCanceledListener {
    public final Object delegate;
    public volatile Object listener;
    private final TaskCompletionSource<Object> source;

    public CompletionTask(Object delegate, Object listener, TaskCompletionSource<Object> source) {
        this.delegate = delegate;
        this.listener = listener;
        this.source = source;
    }

    public void setException(Exception e) {
        source.trySetException(e);
    }

    public void markCanceled() {
        source.trySetCanceled();
    }

    @Override
    public void onSuccess(Object result) {
        source.trySetResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        setException(e);
    }

    @Override
    public void onCanceled() {
        markCanceled();
    }
}
