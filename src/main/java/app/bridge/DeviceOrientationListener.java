/*
 * Turns orientation sensor callbacks into change notifications. Each callback asks the controller
 * for the current Orientation and, only when it differs from the last one seen, posts a
 * ConcurrentUseOptions task to the handler's dispatcher.
 */
package app.bridge;

import android.content.Context;
import android.view.OrientationEventListener;
import device.Orientation;

public final class DeviceOrientationListener extends OrientationEventListener {
    public final JsonLong controller;

    public DeviceOrientationListener(JsonLong controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public final void onOrientationChanged(int i) {
        // The raw angle i is ignored; the controller works out the orientation itself.
        JsonLong controller = this.controller;
        Orientation orientation = controller.currentOrientation();
        Orientation lastOrientation = controller.lastOrientation;
        ApiHandler handler = controller.handler;
        // Only report when the orientation actually changed.
        if (!orientation.equals(lastOrientation)) {
            handler.dispatcher.post(new ConcurrentUseOptions(handler, controller, orientation));
        }
        // Updated on every callback, so the next comparison is against the newest value.
        controller.lastOrientation = orientation;
    }
}
