// Stand-in for Play services' ConnectionResult (named events.ErrorEvent): an error code, its resolution and message.
package events;

import android.app.PendingIntent;

public final class ErrorEvent {
    public final int code;
    public final PendingIntent resolution;
    public final String message;

    public ErrorEvent(int code, PendingIntent resolution, String message) {
        this.code = code;
        this.resolution = resolution;
        this.message = message;
    }
}
