// Stand-in for Glide's executor thread settings (named threads.ThreadSettings): whether network calls are forbidden on its threads.
package threads;

public final class ThreadSettings {
    public final boolean preventNetworkOperations;

    public ThreadSettings(boolean preventNetworkOperations) {
        this.preventNetworkOperations = preventNetworkOperations;
    }
}
