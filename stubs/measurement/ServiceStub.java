// Stand-in for the measurement service's binder stub: the service it forwards to.
package measurement;

public final class ServiceStub {
    public final MeasurementService service;

    public ServiceStub(MeasurementService service) {
        this.service = service;
    }
}
