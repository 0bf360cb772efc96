// Stand-in for Flutter's BasicMessageChannel.MessageHandler under its obfuscated name ge.b_2 (f = onMessage).
package ge;

import io.flutter.plugin.common.BasicMessageChannel;

public interface b_2 extends BasicMessageChannel.MessageHandler<Object> {
    void f(Object message, BasicMessageChannel.Reply<Object> reply);

    @Override
    default void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        f(message, reply);
    }
}
