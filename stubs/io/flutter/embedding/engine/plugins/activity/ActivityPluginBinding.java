// Stand-in for Flutter's ActivityPluginBinding (obfuscated de.b_2): the attached activity and its listeners.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;
import io.flutter.plugin.common.PluginRegistry;

public interface ActivityPluginBinding {
    Activity getActivity();

    void addOnNewIntentListener(PluginRegistry.NewIntentListener listener);

    void removeOnNewIntentListener(PluginRegistry.NewIntentListener listener);
    void addActivityResultListener(PluginRegistry.ActivityResultListener listener);
    void removeActivityResultListener(PluginRegistry.ActivityResultListener listener);
}
