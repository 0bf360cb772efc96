// Stand-in for the analytics session component (named analytics.SessionManager): app is the measurement app; it runs on the caller's thread once initialized.
package analytics;

public class SessionManager {
    public final Object app;
    public volatile boolean initialized;

    public SessionManager(Object app) {
        this.app = app;
    }

    public void checkOnWorkerThread() {}

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }
}
