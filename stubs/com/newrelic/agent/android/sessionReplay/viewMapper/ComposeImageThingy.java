// Stand-in for New Relic's session-replay ComposeImageThingy: image capture for replay is not recorded here.
package com.newrelic.agent.android.sessionReplay.viewMapper;

import android.graphics.Bitmap;

public final class ComposeImageThingy {
    public static void a(ComposeImageThingy mapper, Bitmap bitmap, String id) {}
}
