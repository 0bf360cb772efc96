// Stand-in for DataTransport's TransportContext (named eventing.TransportRequest): which backend an event goes to.
package eventing;

public final class TransportRequest {
    public final String backendName;

    public final b9.d_2 priority;

    public TransportRequest(String backendName) {
        this(backendName, b9.d_2.DEFAULT);
    }

    public TransportRequest(String backendName, b9.d_2 priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    /** withPriority: the same backend at another priority. */
    public TransportRequest b(b9.d_2 priority) {
        return new TransportRequest(backendName, priority);
    }
}
