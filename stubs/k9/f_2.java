// Stand-in for an obfuscated merged Pigeon reply (k9.f_2): kind 17 = MapsCallbackApi.getTileOverlayTile's reply to an app.miniapp.n_2 result.
package k9;

import app.miniapp.n_2;
import io.flutter.plugin.common.BasicMessageChannel;
import java.util.List;

public final class f_2 implements BasicMessageChannel.Reply<Object> {
    private final int kind;
    private final Object a;
    private final Object b;

    public f_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void reply(Object reply) {
        if (kind != 17) {
            throw new UnsupportedOperationException("f_2 kind " + kind);
        }
        n_2 result = (n_2) a;
        String channelName = (String) b;
        if (reply instanceof List) {
            List<?> list = (List<?>) reply;
            if (list.size() > 1) {
                result.b(new IllegalStateException(list.get(0) + ": " + list.get(1)));
            } else if (list.get(0) == null) {
                result.b(new IllegalStateException("null-error: Flutter api returned null value for non-null return value."));
            } else {
                result.a(list.get(0));
            }
        } else {
            result.b(new IllegalStateException("channel-error: Unable to establish connection on channel: " + channelName));
        }
    }
}
