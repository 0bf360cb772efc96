// Stand-in for New Relic's session-replay SessionReplayImageViewThingy: image capture for replay is not recorded here.
package com.newrelic.agent.android.sessionReplay.viewMapper;

import android.graphics.Bitmap;

public final class SessionReplayImageViewThingy {
    public static void a(SessionReplayImageViewThingy mapper, Bitmap bitmap, String id) {}
}
