// Stand-in for DataTransport's SynchronizationGuard (obfuscated l9.h_2): v = run a critical section under the store's lock.
package l9;

import java.util.concurrent.Callable;

public class h_2 {
    private final Object lock = new Object();

    public <T> T v(Callable<T> section) {
        synchronized (lock) {
            try {
                return section.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new m9.a_2("Critical section failed", e);
            }
        }
    }
}
