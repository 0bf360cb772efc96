// Stand-in for Play services' connection-failure forwarder (named connection.AudioHostApi): sends connection results to its sink.
package connection;

import events.ErrorEvent;

public class AudioHostApi {
    public interface EventSink {
        void send(ErrorEvent event);
    }

    public final EventSink eventSink;

    public AudioHostApi(EventSink eventSink) {
        this.eventSink = eventSink;
    }
}
