/*
 * Runnable wrapper around an InterruptibleTask that extends AbstractOwnableSynchronizer, so it can
 * record which thread owns it.
 */
package app.core2;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class FutureRunner extends AbstractOwnableSynchronizer implements Runnable
{
    public final InterruptibleTask delegate;
    
    public FutureRunner(final InterruptibleTask delegate) {
        this.delegate = delegate;
    }

    /**
     * Exposes the protected setExclusiveOwnerThread to other classes.
     */
    public static void setOwner(final FutureRunner runner, final Thread thread) {
        runner.setExclusiveOwnerThread(thread);
    }
    
    public final void run() {
    }
    
    public final String toString() {
        // Delegates to the task, so a null delegate makes this throw.
        return this.delegate.toString();
    }
}
