// Stand-in for Flutter's EventChannel (obfuscated ge.j_2: a = setStreamHandler): a stream of events to Dart.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartMessenger;
import java.nio.ByteBuffer;

public class EventChannel {
    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }

    public final BinaryMessenger messenger;
    public final String name;
    public final MethodCodec codec;

    public EventChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public EventChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Dart starts the stream with a "listen" call and stops it with "cancel". */
    public void setStreamHandler(StreamHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingStreamRequestHandler(handler));
    }

    public void a(StreamHandler handler) {
        setStreamHandler(handler);
    }

    public void setHandler(StreamHandler handler) {
        setStreamHandler(handler);
    }

    private final class IncomingStreamRequestHandler implements BinaryMessenger.BinaryMessageHandler {
        private final StreamHandler handler;
        private ge.h_2 activeSink;

        IncomingStreamRequestHandler(StreamHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
            MethodCall call = codec.decodeMethodCall(message);
            if (call.method.equals("listen")) {
                if (activeSink != null) {
                    activeSink.ended = true;
                    // Flutter catches and logs a RuntimeException thrown by this onCancel(null).
                    // Here the exception escapes onMessage, and the new listen call gets no reply.
                    handler.onCancel(null);
                }
                ge.h_2 sink = new ge.h_2(EventChannel.this);
                activeSink = sink;
                try {
                    handler.onListen(call.arguments, sink);
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } catch (RuntimeException e) {
                    activeSink = null;
                    reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
                }
            } else if (call.method.equals("cancel")) {
                if (activeSink == null) {
                    reply.reply(codec.encodeErrorEnvelope("error", "No active stream to cancel", null));
                    return;
                }
                activeSink.ended = true;
                activeSink = null;
                try {
                    handler.onCancel(call.arguments);
                    reply.reply(codec.encodeSuccessEnvelope(null));
                } catch (RuntimeException e) {
                    reply.reply(codec.encodeErrorEnvelope("error", e.getMessage(), null));
                }
            } else {
                reply.reply(null);
            }
        }
    }
}
