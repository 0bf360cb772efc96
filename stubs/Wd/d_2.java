// Stand-in for Flutter's activity plugin binding implementation (obfuscated Wd.d_2; a = the activity).
package Wd;

import android.app.Activity;
import android.content.Intent;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry;
import java.util.ArrayList;
import java.util.List;

public class d_2 implements ActivityPluginBinding {
    public final Activity a;
    private final List<PluginRegistry.NewIntentListener> newIntentListeners = new ArrayList<>();

    public d_2(Activity activity) {
        this.a = activity;
    }

    @Override
    public Activity getActivity() {
        return a;
    }

    @Override
    public void addOnNewIntentListener(PluginRegistry.NewIntentListener listener) {
        newIntentListeners.add(listener);
    }

    @Override
    public void removeOnNewIntentListener(PluginRegistry.NewIntentListener listener) {
        newIntentListeners.remove(listener);
    }

    private final List<PluginRegistry.ActivityResultListener> resultListeners = new ArrayList<>();

    @Override
    public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        resultListeners.add(listener);
    }

    @Override
    public void removeActivityResultListener(PluginRegistry.ActivityResultListener listener) {
        resultListeners.remove(listener);
    }

    /** Offers the activity result to each listener; true when one handled it. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (PluginRegistry.ActivityResultListener listener : new ArrayList<>(resultListeners)) {
            handled = listener.onActivityResult(requestCode, resultCode, data) || handled;
        }
        return handled;
    }

    /** Offers the intent to each listener; true when one handled it. */
    public boolean onNewIntent(Intent intent) {
        boolean handled = false;
        for (PluginRegistry.NewIntentListener listener : new ArrayList<>(newIntentListeners)) {
            handled = listener.onNewIntent(intent) || handled;
        }
        return handled;
    }
}
