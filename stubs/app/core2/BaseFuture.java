// Stand-in for Guava's AbstractFuture (named app.core2.BaseFuture in the tree): a value set once (a result, a FailureState or a CancellationResult).
package app.core2;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class BaseFuture implements CancellableFuture {
    public static final boolean generateCancellationCauses =
            Boolean.parseBoolean(System.getProperty("guava.concurrent.generate_cancellation_cause", "false"));
    private static final Object NULL = new Object();
    public volatile Object value;

    /** Runs once after the value is set (Guava's afterDone). */
    protected void interruptRunner() {
    }

    protected String pendingToString() {
        return null;
    }

    protected boolean set(Object result) {
        return complete(result == null ? NULL : result);
    }

    protected boolean setException(Throwable error) {
        return complete(new FailureState(error));
    }

    private boolean complete(Object state) {
        synchronized (this) {
            if (value != null) return false;
            value = state;
            notifyAll();
        }
        interruptRunner();
        return true;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        CancellationResult result = generateCancellationCauses
                ? new CancellationResult(new CancellationException("Future.cancel() was called."), mayInterruptIfRunning)
                : (mayInterruptIfRunning ? CancellationResult.CANCELLED : CancellationResult.UNCANCELLED);
        return complete(result);
    }

    @Override
    public boolean isCancelled() {
        return value instanceof CancellationResult;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        synchronized (this) {
            while (value == null) wait();
        }
        return result();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        synchronized (this) {
            while (value == null) {
                long left = deadline - System.nanoTime();
                if (left <= 0) throw new TimeoutException();
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
        }
        return result();
    }

    private Object result() throws ExecutionException {
        Object state = value;
        if (state instanceof CancellationResult) {
            CancellationException e = new CancellationException("Task was cancelled.");
            e.initCause(((CancellationResult) state).cause);
            throw e;
        }
        if (state instanceof FailureState) throw new ExecutionException(((FailureState) state).exception);
        return state == NULL ? null : state;
    }

    @Override
    public String toString() {
        Object state = value;
        String status;
        if (state == null) {
            String info = pendingToString();
            status = info == null ? "PENDING" : "PENDING, info=[" + info + "]";
        } else if (state instanceof CancellationResult) {
            status = "CANCELLED";
        } else if (state instanceof FailureState) {
            status = "FAILURE, cause=[" + ((FailureState) state).exception + "]";
        } else {
            status = "SUCCESS, result=[" + (state == NULL ? null : state) + "]";
        }
        return super.toString() + "[status=" + status + "]";
    }
}
