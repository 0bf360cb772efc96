// Stand-in for DataTransport's TransportContext (named eventing.TransportRequest): which backend an event goes to.
package eventing;

public final class TransportRequest {
    public final String backendName;

    public TransportRequest(String backendName) {
        this.backendName = backendName;
    }
}
