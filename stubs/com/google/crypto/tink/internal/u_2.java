// Stand-in for Flutter's BasicMessageChannel as Pigeon code uses it under the name u_2 (J = send,
// K = setMessageHandler); its other roles only read the fields e, i, v and w.
package com.google.crypto.tink.internal;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public class u_2 extends BasicMessageChannel<Object> {
    public Object e;
    public Object i;
    public Object v;
    public Object w;

    @SuppressWarnings("unchecked")
    public u_2(Object messenger, Object name, Object codec) {
        super((BinaryMessenger) messenger, (String) name, (MessageCodec<Object>) codec);
    }

    /** Kind 8 is the message channel (messenger, name, codec, task queue); the flag is unused by it. */
    @SuppressWarnings("unchecked")
    public u_2(Object messenger, Object name, Object codec, Object taskQueue, int kind, boolean flag) {
        if (kind != 8) {
            throw new UnsupportedOperationException("u_2 kind " + kind + " is not a message channel");
        }
        this.messenger = (BinaryMessenger) messenger;
        this.name = (String) name;
        this.codec = (MessageCodec<Object>) codec;
        this.taskQueue = (BinaryMessenger.TaskQueue) taskQueue;
    }

    public void J(Object message, BasicMessageChannel.Reply<Object> callback) {
        send(message, callback);
    }

    public void K(BasicMessageChannel.MessageHandler<Object> handler) {
        setMessageHandler(handler);
    }
}
