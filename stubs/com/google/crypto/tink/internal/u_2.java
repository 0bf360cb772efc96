// Stand-in for Flutter's BasicMessageChannel as Pigeon code uses it under the name u_2 (J = send,
// K = setMessageHandler); its other roles only read the fields e, i, v and w. As Compose's vectorized tween
// (e = duration, v = value, n = velocity, u = end velocity) it moves linearly over durationNanos.
package com.google.crypto.tink.internal;

import app.animation.AnimationValues;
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

    /** The tween's duration; Compose's default tween lasts 300 ms. */
    public long durationNanos = 300_000_000L;

    public long e(AnimationValues initial, AnimationValues target, AnimationValues initialVelocity) {
        return durationNanos;
    }

    public AnimationValues v(long playTimeNanos, AnimationValues initial, AnimationValues target, AnimationValues initialVelocity) {
        float fraction = durationNanos <= 0 ? 1f : Math.max(0f, Math.min(1f, playTimeNanos / (float) durationNanos));
        float[] out = new float[initial.size()];
        for (int i = 0; i < out.length; i++) out[i] = initial.get(i) + (target.get(i) - initial.get(i)) * fraction;
        return new AnimationValues(out);
    }

    public AnimationValues n(long playTimeNanos, AnimationValues initial, AnimationValues target, AnimationValues initialVelocity) {
        float[] out = new float[initial.size()];
        if (durationNanos > 0 && playTimeNanos >= 0 && playTimeNanos <= durationNanos) {
            float seconds = durationNanos / 1_000_000_000f;
            for (int i = 0; i < out.length; i++) out[i] = (target.get(i) - initial.get(i)) / seconds;
        }
        return new AnimationValues(out);
    }

    public AnimationValues u(AnimationValues initial, AnimationValues target, AnimationValues initialVelocity) {
        return n(durationNanos, initial, target, initialVelocity);
    }
}
