// Stand-in for camera_android_camerax's orientation-change runnable (named app.bridge.ConcurrentUseOptions in the tree): reports the new orientation to Dart on the main thread.
package app.bridge;

import device.Orientation;

public final class ConcurrentUseOptions implements Runnable {
    private final ApiHandler handler;
    private final JsonLong manager;
    private final Orientation orientation;

    public ConcurrentUseOptions(ApiHandler handler, JsonLong manager, Orientation orientation) {
        this.handler = handler;
        this.manager = manager;
        this.orientation = orientation;
    }

    @Override
    public void run() {
        handler.onDeviceOrientationChanged(manager, orientation.toString());
    }
}
