// Stand-in for the measurement SDK's component base (named components.ComponentBase): a part of the measurement
// core that is registered once, initialized once and used on the core's worker thread.
package components;

import measurement.MeasurementCore;

public class ComponentBase {
    public final MeasurementCore owner;
    public boolean initialized;
    public boolean registered;

    public ComponentBase(MeasurementCore owner) {
        this.owner = owner;
    }

    public void register() {
        registered = true;
        owner.expectedComponents++;
    }

    public void registerStandalone() {
        register();
    }

    public void checkOnWorkerThread() {
        owner.scheduler.checkOnWorkerThread();
    }

    public void checkInitialized() {
        if (!initialized) throw new IllegalStateException("Not initialized");
    }
}
