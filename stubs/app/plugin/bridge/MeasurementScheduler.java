// Stand-in for the analytics upload scheduler (named app.plugin.bridge.MeasurementScheduler): there is nowhere to upload, so a flush has nothing to send.
package app.plugin.bridge;

public class MeasurementScheduler {
    public void flush() {}
}
