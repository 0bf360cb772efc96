// Stand-in for camera_android_camerax's Pigeon ProxyApiRegistrar (pigeonRegistrar / codecHolder in the tree): the codec and the Dart-created instances by identifier.
package app.bridge;

import app.codec.DefaultCodec;
import io.flutter.plugin.common.MessageCodec;
import java.util.HashMap;

public class ProxyApiRegistrar {
    private final MessageCodec<Object> codec = new DefaultCodec(4);
    public final HashMap<Long, Object> instances = new HashMap<>();

    public MessageCodec<Object> getCodec() {
        return codec;
    }

    public MessageCodec<Object> codec() {
        return codec;
    }

    /** The codec, under its obfuscated name. */
    public MessageCodec<Object> a() {
        return codec;
    }

    public void addDartCreatedInstance(Object instance, long identifier) {
        instances.put(identifier, instance);
    }

    /** An argument that names a Dart-created instance by identifier becomes that instance. */
    public Object resolve(Object arg) {
        return arg instanceof Number ? instances.get(((Number) arg).longValue()) : arg;
    }
}
