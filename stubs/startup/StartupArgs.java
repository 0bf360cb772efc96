// Stand-in for the measurement SDK's start-up arguments: the initialization parameters and the start time.
package startup;

public final class StartupArgs {
    public final Object parameters;
    public final long timestamp;

    public StartupArgs(Object parameters, long timestamp) {
        this.parameters = parameters;
        this.timestamp = timestamp;
    }
}
