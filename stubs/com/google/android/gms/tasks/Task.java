// Stand-in for Play services' Task: a result that completes once (success, failure or cancel) and runs its listeners.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import tasks.TaskExecutionException;
import tasks.TaskRunners;

/**
 * Unlike Play services' Task, this is concrete and lacks continueWith, continueWithTask,
 * onSuccessTask and Activity-scoped listeners.
 */
public class Task<TResult> {
    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && !canceled && exception == null;
        }
    }

    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (canceled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (exception != null) {
                throw new TaskExecutionException(exception);
            }
            return result;
        }
    }

    /** The result, as getResult (obfuscated name). */
    public TResult i() {
        return getResult();
    }

    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskRunners.main, listener);
    }

    public Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener) {
        return whenDone(executor, () -> listener.onComplete(this));
    }

    /** Adds a listener run if the task is canceled. */
    public Task<TResult> a(Executor executor, OnCanceledListener listener) {
        return whenDone(executor, () -> {
            if (isCanceled()) {
                listener.onCanceled();
            }
        });
    }

    /** Adds a listener run if the task fails. */
    public Task<TResult> c(Executor executor, OnFailureListener listener) {
        return whenDone(executor, () -> {
            Exception e = getException();
            if (e != null) {
                listener.onFailure(e);
            }
        });
    }

    /** Adds a listener run if the task succeeds. */
    public Task<TResult> d(Executor executor, OnSuccessListener<? super TResult> listener) {
        return whenDone(executor, () -> {
            if (isSuccessful()) {
                listener.onSuccess(result);
            }
        });
    }

    private Task<TResult> whenDone(Executor executor, Runnable action) {
        Runnable posted = () -> executor.execute(action);
        synchronized (lock) {
            if (!complete) {
                pending.add(posted);
                return this;
            }
        }
        posted.run();
        return this;
    }

    boolean finish(TResult value, Exception failure, boolean cancel) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = failure;
            canceled = cancel;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
        return true;
    }
}
