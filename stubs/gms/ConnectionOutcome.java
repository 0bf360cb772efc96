// Stand-in for Play services' ConnectionResult (named gms.ConnectionOutcome): an error code (0 success), an optional resolution and message.
package gms;

import android.app.PendingIntent;

public final class ConnectionOutcome {
    public final int errorCode;
    public final PendingIntent resolution;
    public final String message;

    public ConnectionOutcome(int errorCode, PendingIntent resolution, String message) {
        this.errorCode = errorCode;
        this.resolution = resolution;
        this.message = message;
    }
}
