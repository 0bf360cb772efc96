// Stand-in for Flutter's FlutterFragmentActivity, a FragmentActivity as the biometric plugin needs (obfuscated Vd.o: d = provideFlutterEngine, a = configureFlutterEngine,
// f = cleanUpFlutterEngine, k = cached engine id, l = activity meta-data).
package Vd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

public class o extends androidx.fragment.app.E_2 {
    private FlutterEngine flutterEngine;
    /** True when the engine came from the cache or from d(): this activity then does not destroy it. */
    private boolean engineIsShared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpFlutterEngine();
        flutterEngine.getActivityControlSurface().attachToActivity(this);
        a(flutterEngine);
        if (!engineIsShared) {
            String route = getIntent() != null && getIntent().hasExtra("route") ? getIntent().getStringExtra("route") : "/";
            flutterEngine.j(route, new DartExecutor.DartEntrypoint(
                    L1.l_2.s().e.findAppBundlePath(), "main"), null);
        }
    }

    private void setUpFlutterEngine() {
        String cachedEngineId = k();
        if (cachedEngineId != null) {
            flutterEngine = FlutterEngineCache.getInstance().get(cachedEngineId);
            engineIsShared = true;
            if (flutterEngine == null) {
                throw new IllegalStateException("The requested cached FlutterEngine did not exist in the FlutterEngineCache: '"
                        + cachedEngineId + "'");
            }
            return;
        }
        flutterEngine = d(this);
        if (flutterEngine != null) {
            engineIsShared = true;
            return;
        }
        flutterEngine = new FlutterEngine(this);
        engineIsShared = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (flutterEngine != null) {
            flutterEngine.getActivityControlSurface().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) {
            f(flutterEngine);
            flutterEngine.getActivityControlSurface().detachFromActivity();
            if (!engineIsShared) {
                flutterEngine.destroy();
            }
            flutterEngine = null;
        }
    }

    /** The engine this activity is attached to; null once it has let go of it. */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /** provideFlutterEngine: an engine for this activity, or null to let the activity make its own. */
    public FlutterEngine d(Context context) {
        return null;
    }

    /** configureFlutterEngine: called once the engine is attached to this activity. */
    public void a(FlutterEngine flutterEngine) {}

    /** cleanUpFlutterEngine: called before the activity lets go of the engine. */
    public void f(FlutterEngine flutterEngine) {}

    /** The id of a cached engine to use, from the "cached_engine_id" extra; null for none. */
    public String k() {
        return getIntent() == null ? null : getIntent().getStringExtra("cached_engine_id");
    }

    /** This activity's meta-data from the manifest. */
    public Bundle l() throws PackageManager.NameNotFoundException {
        return getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
    }
}
