// Stand-in for the measurement SDK's component host: the core a delayed runnable posts back to.
package measurement;

public interface ComponentHost {
    void checkReady();

    MeasurementScheduler getScheduler();
}
