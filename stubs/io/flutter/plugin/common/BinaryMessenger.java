// Stand-in for Flutter's BinaryMessenger (obfuscated ge.f_2): channel-named byte messages between native and Dart.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    /** Serial queue a handler may ask to run on: the engine's messenger runs it on the queue's own background thread. */
    interface TaskQueue {}

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        /** reply is null when the receiver has no handler or answered nothing. */
        void reply(ByteBuffer reply);
    }

    default TaskQueue makeBackgroundTaskQueue() {
        return new TaskQueue() {};
    }

    default TaskQueue a() {
        return makeBackgroundTaskQueue();
    }

    void send(String channel, ByteBuffer message);

    void send(String channel, ByteBuffer message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    default void setMessageHandler(String channel, BinaryMessageHandler handler, TaskQueue taskQueue) {
        setMessageHandler(channel, handler);
    }
}
