// Stand-in for Guava's SettableFuture (named app.core2.SettableValueFuture): state is null until set, then the value
// or a FailureState.
package app.core2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SettableValueFuture implements ResultFuture {
    private static final Object NULL = new Object();
    private final CountDownLatch done = new CountDownLatch(1);
    public volatile Object state;

    public synchronized boolean set(Object value) {
        if (state != null) return false;
        state = value == null ? NULL : value;
        done.countDown();
        return true;
    }

    public synchronized boolean setException(Throwable error) {
        if (state != null) return false;
        state = new FailureState(error);
        done.countDown();
        return true;
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        // After cancel, get throws an ExecutionException wrapping the CancellationException,
        // unlike Guava, whose get throws the CancellationException itself.
        return setException(new java.util.concurrent.CancellationException());
    }

    @Override
    public boolean isCancelled() {
        Object s = state;
        return s instanceof FailureState && ((FailureState) s).exception instanceof java.util.concurrent.CancellationException;
    }

    @Override
    public boolean isDone() {
        return state != null;
    }

    private Object result() throws ExecutionException {
        Object s = state;
        if (s instanceof FailureState) throw new ExecutionException(((FailureState) s).exception);
        return s == NULL ? null : s;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) throw new TimeoutException();
        return result();
    }
}
