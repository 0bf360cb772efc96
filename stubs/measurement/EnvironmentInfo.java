// Stand-in for the measurement SDK's environment component (device and OS facts): registered with the core at start-up.
package measurement;

import components.ComponentBase;

public final class EnvironmentInfo extends ComponentBase {
    public EnvironmentInfo(MeasurementCore owner) {
        super(owner);
    }
}
