// Stand-in for DataTransport's TransportBackend (named backends.ReportBackend): prepares an event before it is stored.
package backends;

import eventing.EventPayload;

public interface ReportBackend {
    EventPayload prepare(EventPayload event);
}
