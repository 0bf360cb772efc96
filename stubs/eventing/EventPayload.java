// Stand-in for DataTransport's EventInternal (named eventing.EventPayload): an encoded event for one transport.
package eventing;

public final class EventPayload {
    public final String transportName;
    public final byte[] payload;
    public final long eventMillis;

    public EventPayload(String transportName, byte[] payload, long eventMillis) {
        this.transportName = transportName;
        this.payload = payload;
        this.eventMillis = eventMillis;
    }
}
