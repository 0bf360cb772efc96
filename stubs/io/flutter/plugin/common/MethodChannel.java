// Stand-in for Flutter's MethodChannel (obfuscated ge.r_2: a = invokeMethod, b = setMethodCallHandler).
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartMessenger;
import java.nio.ByteBuffer;

public class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    public final BinaryMessenger messenger;
    public final String name;
    public final MethodCodec codec;
    public final BinaryMessenger.TaskQueue taskQueue;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE, null);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this(messenger, name, codec, null);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec, BinaryMessenger.TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /** Sends the call to Dart; callback gets the decoded reply, or notImplemented when no reply comes. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        MethodCall call = new MethodCall(method, arguments);
        BinaryMessenger.BinaryReply reply = callback == null ? null : bytes -> {
            if (bytes == null) {
                callback.notImplemented();
                return;
            }
            Object value;
            try {
                value = codec.decodeEnvelope(bytes);
            } catch (FlutterException e) {
                callback.error(e.code, e.getMessage(), e.details);
                return;
            }
            callback.success(value);
        };
        // With this host's DartExecutor or DartMessenger, the call only joins the outbox, keeping
        // the undecoded MethodCall. The callback runs only when that entry is answered.
        DartMessenger.post(messenger, name, codec.encodeMethodCall(call), reply, call);
    }

    public void a(String method, Object arguments, Result callback) {
        invokeMethod(method, arguments, callback);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new IncomingMethodCallHandler(handler), taskQueue);
    }

    public void b(MethodCallHandler handler) {
        setMethodCallHandler(handler);
    }

    public void setHandler(MethodCallHandler handler) {
        setMethodCallHandler(handler);
    }

    private final class IncomingMethodCallHandler implements BinaryMessenger.BinaryMessageHandler {
        private final MethodCallHandler handler;

        IncomingMethodCallHandler(MethodCallHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onMessage(ByteBuffer message, BinaryMessenger.BinaryReply reply) {
            MethodCall call = codec.decodeMethodCall(message);
            IncomingResult result = new IncomingResult(reply);
            try {
                handler.onMethodCall(call, result);
            } catch (RuntimeException e) {
                if (!result.done) {
                    // Flutter replies with a null-details error envelope that carries the stack
                    // trace as a string. Here the exception object itself is passed as details,
                    // and nothing is sent when the handler has already answered.
                    result.error("error", e.getMessage(), e);
                }
            }
        }
    }

    /** Encodes the handler's answer as an envelope; a call is answered once. */
    private final class IncomingResult implements Result {
        private final BinaryMessenger.BinaryReply reply;
        private boolean done;

        IncomingResult(BinaryMessenger.BinaryReply reply) {
            this.reply = reply;
        }

        private void answer(ByteBuffer bytes) {
            if (done) {
                throw new IllegalStateException("Reply already submitted");
            }
            done = true;
            reply.reply(bytes);
        }

        @Override
        public void success(Object result) {
            answer(codec.encodeSuccessEnvelope(result));
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            answer(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails));
        }

        @Override
        public void notImplemented() {
            answer(null);
        }
    }
}
