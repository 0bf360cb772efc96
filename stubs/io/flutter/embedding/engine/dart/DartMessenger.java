// Stand-in for Flutter's DartMessenger: keeps native handlers by channel name, delivers what the Dart side sends
// to them (a handler set with a background task queue runs on that queue's own thread), and keeps what native code
// sends to Dart in an outbox that a run can print and answer.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMethodCodec;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DartMessenger implements BinaryMessenger {
    /** One message native code sent to Dart: its channel, the message as sent, and where Dart's answer goes. */
    public static final class Outgoing {
        public final String channel;
        public final Object message;
        public final ByteBuffer bytes;
        private final BinaryReply reply;

        Outgoing(String channel, Object message, ByteBuffer bytes, BinaryReply reply) {
            this.channel = channel;
            this.message = message;
            this.bytes = bytes;
            this.reply = reply;
        }

        /** Answers the message as Dart would; a message sent without a reply callback ignores it. */
        public void reply(ByteBuffer answer) {
            if (reply != null) {
                reply.reply(answer);
            }
        }

        @Override
        public String toString() {
            return channel + " <- " + (message instanceof MethodCall
                    ? ((MethodCall) message).method + " " + ((MethodCall) message).arguments
                    : String.valueOf(message));
        }
    }

    /** A background task queue: one serial thread, on which the handlers set with the queue run. */
    private static final class SerialTaskQueue implements TaskQueue {
        final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "DartMessenger task queue");
            thread.setDaemon(true);
            return thread;
        });
    }

    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, TaskQueue> taskQueues = new HashMap<>();
    private final List<Outgoing> outbox = new ArrayList<>();

    /** Sends through messenger, keeping the decoded message when it is this host's messenger. */
    public static void post(BinaryMessenger messenger, String channel, ByteBuffer bytes, BinaryReply reply, Object decoded) {
        if (messenger instanceof DartExecutor) {
            messenger = ((DartExecutor) messenger).e;
        }
        if (messenger instanceof DartMessenger) {
            ((DartMessenger) messenger).record(channel, decoded, bytes, reply);
        } else {
            messenger.send(channel, bytes, reply);
        }
    }

    private void record(String channel, Object decoded, ByteBuffer bytes, BinaryReply reply) {
        synchronized (outbox) {
            outbox.add(new Outgoing(channel, decoded, bytes, reply));
        }
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        record(channel, message, message, callback);
    }

    @Override
    public TaskQueue makeBackgroundTaskQueue() {
        return new SerialTaskQueue();
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        setMessageHandler(channel, handler, null);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
        synchronized (handlers) {
            if (handler == null) {
                handlers.remove(channel);
                taskQueues.remove(channel);
            } else {
                handlers.put(channel, handler);
                taskQueues.put(channel, taskQueue);
            }
        }
    }

    /** What native code sent to Dart so far, oldest first. */
    public List<Outgoing> outbox() {
        synchronized (outbox) {
            return new ArrayList<>(outbox);
        }
    }

    /** Returns the outbox and empties it. */
    public List<Outgoing> takeOutbox() {
        synchronized (outbox) {
            List<Outgoing> taken = new ArrayList<>(outbox);
            outbox.clear();
            return taken;
        }
    }

    /**
     * Delivers a message from the Dart side to the handler of channel, on this thread, or on its task queue's thread
     * when it was set with one. The reply gets null when no handler is set; a handler may answer later.
     */
    public void dispatchFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler;
        TaskQueue taskQueue;
        synchronized (handlers) {
            handler = handlers.get(channel);
            taskQueue = taskQueues.get(channel);
        }
        OnceReply once = new OnceReply() {

            @Override
            public void reply(ByteBuffer answer) {
                if (done) {
                    throw new IllegalStateException("Reply already submitted");
                }
                done = true;
                if (reply != null) {
                    if (answer != null) {
                        answer.rewind();
                    }
                    reply.reply(answer);
                }
            }
        };
        if (handler == null) {
            once.reply(null);
            return;
        }
        Runnable delivery = () -> {
            try {
                handler.onMessage(message, once);
            } catch (Exception e) {
                // As the engine does: a listener's uncaught exception is logged and Dart gets an empty reply.
                android.util.Log.e("DartMessenger", "Uncaught exception in binary message listener", e);
                if (!once.done) {
                    once.reply(null);
                }
            }
        };
        if (taskQueue instanceof SerialTaskQueue) {
            ((SerialTaskQueue) taskQueue).executor.execute(delivery);
        } else {
            delivery.run();
        }
    }

    /** Calls method on a method channel as Dart would; result gets the answer, notImplemented when none. */
    public void invokeFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        StandardMethodCodec codec = StandardMethodCodec.INSTANCE;
        dispatchFromDart(channel, codec.encodeMethodCall(new MethodCall(method, arguments)), answer -> {
            if (answer == null) {
                result.notImplemented();
                return;
            }
            Object value;
            try {
                value = codec.decodeEnvelope(answer);
            } catch (FlutterException e) {
                result.error(e.code, e.getMessage(), e.details);
                return;
            }
            result.success(value);
        });
    }

    /** Sends a message to a message channel as Dart would; reply gets the decoded answer. */
    public <T> void sendFromDart(String channel, T message, MessageCodec<T> codec, BasicMessageChannel.Reply<T> reply) {
        dispatchFromDart(channel, codec.encodeMessage(message), answer -> reply.reply(codec.decodeMessage(answer)));
    }

    /** A reply that answers once. */
    private abstract static class OnceReply implements BinaryReply {
        boolean done;
    }
}
