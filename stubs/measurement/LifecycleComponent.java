// Stand-in for the measurement SDK's activity-lifecycle component: registered with the core at start-up.
package measurement;

import components.ComponentBase;

public final class LifecycleComponent extends ComponentBase {
    public LifecycleComponent(MeasurementCore owner) {
        super(owner);
    }
}
