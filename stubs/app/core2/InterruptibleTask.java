// Stand-in for Guava's InterruptibleTask (named app.core2.InterruptibleTask in the tree): a task run once by one thread; the slot
// holds the running thread, a FutureRunner while another thread interrupts it, PARKED while it waits for that, then DONE.
package app.core2;

import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

public abstract class InterruptibleTask extends AtomicReference<Runnable> implements Runnable {
    public static final MarkerRunnable DONE = new MarkerRunnable();
    public static final MarkerRunnable PARKED = new MarkerRunnable();

    protected abstract void runInterruptibly();

    @Override
    public final void run() {
        Thread current = Thread.currentThread();
        if (!compareAndSet(null, current)) return;
        try {
            runInterruptibly();
        } finally {
            if (!compareAndSet(current, DONE)) waitForInterrupt();
        }
    }

    // Another thread is interrupting this one: wait until it sets DONE, so its interrupt cannot leak past the task.
    private void waitForInterrupt() {
        boolean interrupted = false;
        Runnable state;
        while ((state = get()) != DONE) {
            if (state == PARKED || compareAndSet(state, PARKED)) {
                LockSupport.park(this);
                interrupted |= Thread.interrupted();
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
    }
}
