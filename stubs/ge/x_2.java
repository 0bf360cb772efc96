// Stand-in for Flutter's StandardMethodCodec under its obfuscated name ge.x_2 (b = the shared instance).
package ge;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;

public class x_2 extends StandardMethodCodec {
    public static final x_2 b = new x_2(StandardMessageCodec.INSTANCE);

    public x_2(StandardMessageCodec messageCodec) {
        super(messageCodec);
    }
}
