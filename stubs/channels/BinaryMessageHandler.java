// Stand-in for Flutter's BasicMessageChannel.MessageHandler under the name channels.BinaryMessageHandler (handle = onMessage).
package channels;

import io.flutter.plugin.common.BasicMessageChannel;

public interface BinaryMessageHandler extends BasicMessageChannel.MessageHandler<Object> {
    void handle(Object message, BasicMessageChannel.Reply<Object> reply);

    @Override
    default void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        handle(message, reply);
    }
}
