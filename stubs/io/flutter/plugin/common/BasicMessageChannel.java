// Stand-in for Flutter's BasicMessageChannel: messages through a MessageCodec, as Pigeon code sends them.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartMessenger;
import java.nio.ByteBuffer;

public class BasicMessageChannel<T> {
    public interface MessageHandler<T> {
        void onMessage(T message, Reply<T> reply);
    }

    public interface Reply<T> {
        void reply(T reply);

        default void j(T reply) {
            reply(reply);
        }

        default void send(T reply) {
            reply(reply);
        }
    }

    protected BinaryMessenger messenger;
    protected String name;
    protected MessageCodec<T> codec;
    protected BinaryMessenger.TaskQueue taskQueue;

    protected BasicMessageChannel() {}

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this(messenger, name, codec, null);
    }

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec, BinaryMessenger.TaskQueue taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.taskQueue = taskQueue;
    }

    public void send(T message) {
        send(message, null);
    }

    /** Sends to Dart; callback gets the decoded reply (null when Dart has no handler). */
    public void send(T message, Reply<T> callback) {
        // With this host's DartExecutor or DartMessenger, the message only joins that messenger's
        // outbox and never reaches Dart. The callback runs only when that outbox entry is
        // answered.
        DartMessenger.post(messenger, name, codec.encodeMessage(message),
                callback == null ? null : bytes -> callback.reply(codec.decodeMessage(bytes)), message);
    }

    public void setMessageHandler(MessageHandler<T> handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            boolean[] replied = {false};
            try {
                handler.onMessage(codec.decodeMessage(message), value -> {
                    replied[0] = true;
                    reply.reply(codec.encodeMessage(value));
                });
            } catch (RuntimeException e) {
                if (!replied[0]) {
                    reply.reply(null);
                }
            }
        }, taskQueue);
    }
}
