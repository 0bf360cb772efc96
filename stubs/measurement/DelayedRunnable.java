// Stand-in for the measurement SDK's delayed runnable: when it was scheduled (0 for not), and what it fires.
package measurement;

public abstract class DelayedRunnable {
    public long scheduledAt;

    public abstract void fire();
}
