// Stand-in for DataTransport's scheduling critical section (named support.ScheduledAction): stores the prepared event in the scheduler's event store; kind is the merged-class tag.
package support;

import eventing.EventPayload;
import eventing.TransportRequest;
import scheduling.EventScheduler;
import storage.EventStore;

public final class ScheduledAction {
    private final EventScheduler scheduler;
    private final TransportRequest request;
    private final EventPayload event;

    public ScheduledAction(EventScheduler scheduler, TransportRequest request, EventPayload event, int kind) {
        this.scheduler = scheduler;
        this.request = request;
        this.event = event;
    }

    public Object execute() {
        ((EventStore) scheduler.guard).persist(request, event);
        return null;
    }
}
