// Stand-in for DataTransport's TransportScheduleCallback (named delivery.ScheduleCallback): null on success, else why scheduling failed.
package delivery;

public interface ScheduleCallback {
    void onScheduled(Exception error);
}
