// Stand-in for ML Kit's log transport settings (named app.core2.LoggerConfig): where events are sent, by name.
package app.core2;

public final class LoggerConfig {
    public final String transportName;

    public LoggerConfig(String transportName) {
        this.transportName = transportName;
    }
}
