// Stand-in for Flutter's FlutterPlugin (obfuscated ce.c_2) and its binding (ce.b_2: a = application context,
// c = binary messenger).
package io.flutter.embedding.engine.plugins;

import android.content.Context;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewRegistry;

public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /**
     * Only the context, messenger and platform-view registry are kept. Flutter's binding also
     * offers the engine, texture registry and assets.
     */
    class FlutterPluginBinding {
        public final Context a;
        public final BinaryMessenger c;
        private final PlatformViewRegistry platformViewRegistry;

        public FlutterPluginBinding(Context applicationContext, BinaryMessenger messenger,
                PlatformViewRegistry platformViewRegistry) {
            this.a = applicationContext;
            this.c = messenger;
            this.platformViewRegistry = platformViewRegistry;
        }

        public Context getApplicationContext() {
            return a;
        }

        public BinaryMessenger getBinaryMessenger() {
            return c;
        }

        public PlatformViewRegistry getPlatformViewRegistry() {
            return platformViewRegistry;
        }
    }
}
