// Stand-in for DataTransport's event store and synchronization guard (named storage.EventStore): keeps persisted events in memory; critical sections run one at a time.
package storage;

import eventing.EventPayload;
import eventing.TransportRequest;
import java.util.ArrayList;
import java.util.List;

public class EventStore {
    public final List<Object[]> persisted = new ArrayList<>();

    public synchronized Object runCritical(support.ScheduledAction action) {
        return action.execute();
    }

    public synchronized void persist(TransportRequest request, EventPayload event) {
        persisted.add(new Object[] {request, event});
    }
}
