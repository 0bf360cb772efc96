// Stand-in for Flutter's PlatformView: an Android view shown inside the Dart UI.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
