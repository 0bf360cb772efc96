/*
 * Wraps an InterruptibleRunner as a future. run delegates to the runner, and cancellation with
 * interruption interrupts the thread that the runner records. Both paths then drop the runner
 * reference.
 */
package app.core2;

import java.util.concurrent.RunnableFuture;
import java.util.concurrent.locks.LockSupport;

public final class PendingTask extends CancelReason implements RunnableFuture, CallDisplay {
  public volatile InterruptibleRunner runner;

  @Override
  public final String pendingToString() {
    // Reads the volatile field once, so the null check and the string use the same value.
    InterruptibleRunner localRunner = runner;
    if (localRunner != null) {
      return "task=[" + localRunner + "]";
    }
    return super.pendingToString();
  }

  @Override
  public final void interruptRunner() {
    Object state = this.value;
    boolean shouldInterrupt = false;
    // Only a cancelled CancellationResult leads to an interrupt; any other state just clears the
    // runner.
    if ((state instanceof CancellationResult) && ((CancellationResult) state).cancelled) {
      shouldInterrupt = true;
    }
    if (shouldInterrupt) {
      InterruptibleRunner localRunner = runner;
      if (localRunner != null) {
        MarkerRunnable PARKED = InterruptibleRunner.PARKED;
        MarkerRunnable DONE = InterruptibleRunner.DONE;
        Runnable currentRunner2 = (Runnable) localRunner.get();
        // Interrupts only when the slot holds a Thread; any other value, such as a marker, is left
        // alone.
        boolean shouldNotStop = currentRunner2 instanceof Thread;
        if (shouldNotStop) {
          FutureRunner newRunner = new FutureRunner(localRunner);
          FutureRunner.setOwner(newRunner, Thread.currentThread());
          // Only the caller whose swap succeeds interrupts the recorded thread.
          if (localRunner.compareAndSet(currentRunner2, newRunner)) {
            try {
              ((Thread) currentRunner2).interrupt();
            } finally {
              // wake the running thread if it parked while the interrupt was in progress
              if (((Runnable) localRunner.getAndSet(DONE)) == PARKED) {
                LockSupport.unpark((Thread) currentRunner2);
              }
            }
          }
        }
      }
    }
    this.runner = null;
  }

  @Override
  public final void run() {
    InterruptibleRunner localRunner = this.runner;
    if (localRunner != null) {
      localRunner.run();
    }
    // Cleared only when run returns normally.
    this.runner = null;
  }
}
