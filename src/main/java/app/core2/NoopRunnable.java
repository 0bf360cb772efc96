package app.core2;

/**
 * Runnable whose run method returns at once without any effect.
 */
public final class NoopRunnable implements Runnable
{
    public final void run() {
    }
}
