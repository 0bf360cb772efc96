/*
 * Contract for components that report whether they are running and accept a shutdown request.
 */
package app.http;

public interface Lifecycle {
    boolean isRunning();
    void shutdown();
}
