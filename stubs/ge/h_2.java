// Stand-in for Flutter's EventChannel event sink implementation (obfuscated ge.h_2): sends each event to Dart.
package ge;

import io.flutter.embedding.engine.dart.DartMessenger;
import io.flutter.plugin.common.EventChannel;
import java.util.Arrays;

public class h_2 implements EventChannel.EventSink {
    private final EventChannel channel;
    /** Set once the stream ended or Dart cancelled it; later events are dropped. */
    public volatile boolean ended;

    public h_2(EventChannel channel) {
        this.channel = channel;
    }

    @Override
    public void success(Object event) {
        if (ended) {
            return;
        }
        DartMessenger.post(channel.messenger, channel.name, channel.codec.encodeSuccessEnvelope(event), null, event);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        if (ended) {
            return;
        }
        DartMessenger.post(channel.messenger, channel.name,
                channel.codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails), null,
                Arrays.asList("error", errorCode, errorMessage, errorDetails));
    }

    @Override
    public void endOfStream() {
        if (ended) {
            return;
        }
        ended = true;
        DartMessenger.post(channel.messenger, channel.name, null, null, "endOfStream");
    }
}
