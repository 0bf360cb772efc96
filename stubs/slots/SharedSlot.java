// Stand-in for a library's sequential task slot (named slots.SharedSlot): runs queued tasks one at a time on an executor;
// ownerThread is the thread running one now.
package slots;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class SharedSlot {
    public final AtomicReference<Thread> ownerThread = new AtomicReference<>();
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private final Executor executor;

    public SharedSlot(Executor executor) {
        this.executor = executor;
    }

    public synchronized void add(Runnable task) {
        queue.add(task);
    }

    public void scheduleNext() {
        Runnable next;
        synchronized (this) {
            next = queue.poll();
        }
        if (next != null) executor.execute(next);
    }
}
