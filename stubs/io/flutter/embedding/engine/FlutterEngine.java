// Stand-in for Flutter's FlutterEngine (obfuscated Wd.c_2: b = DartExecutor, c = plugins and activity control,
// h = navigation channel holder, j(route, entrypoint, args) launches Dart).
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;
import java.util.List;

public class FlutterEngine {
    /** Stand-in for Flutter's NavigationChannel; e is its "flutter/navigation" method channel. */
    public static class NavigationChannel {
        public final MethodChannel e;

        NavigationChannel(DartExecutor dartExecutor) {
            e = new MethodChannel(dartExecutor, "flutter/navigation");
        }

        public void setInitialRoute(String initialRoute) {
            e.invokeMethod("setInitialRoute", initialRoute);
        }
    }

    public final Context context;
    public final DartExecutor b;
    public final FlutterEngineConnectionRegistry c;
    public final NavigationChannel h;

    public FlutterEngine(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        b = new DartExecutor();
        h = new NavigationChannel(b);
        c = new FlutterEngineConnectionRegistry(this.context, this);
    }

    public DartExecutor getDartExecutor() {
        return b;
    }

    public FlutterEngineConnectionRegistry getPlugins() {
        return c;
    }

    public FlutterEngineConnectionRegistry getActivityControlSurface() {
        return c;
    }

    public NavigationChannel getNavigationChannel() {
        return h;
    }

    /** Sends the initial route and starts Dart; false when Dart already runs on this engine. */
    public boolean j(String initialRoute, DartExecutor.DartEntrypoint entrypoint, List<String> args) {
        if (b.isExecutingDart()) {
            return false;
        }
        if (initialRoute != null) {
            h.setInitialRoute(initialRoute);
        }
        b.executeDartEntrypoint(entrypoint, args);
        return true;
    }

    /** Detaches every plugin; the engine is not used afterwards. */
    public void destroy() {
        c.destroy();
    }
}
