// Stand-in for Facebook's AttributionIdentifiers (obfuscated s8.g_2): without Play services there is no advertising id, so only the attribution id (none here) could be known.
package s8;

import android.content.Context;

public final class g_2 {
    public final String attributionId;
    public final String androidAdvertiserId;
    public final boolean limitTracking;

    private g_2(String attributionId, String androidAdvertiserId, boolean limitTracking) {
        this.attributionId = attributionId;
        this.androidAdvertiserId = androidAdvertiserId;
        this.limitTracking = limitTracking;
    }

    public static g_2 a(Context context) {
        return new g_2(null, null, false);
    }
}
