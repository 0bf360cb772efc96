// Stand-in for Play services' update receiver (named apis.PackageAddedReceiver): runs its callback when a package is added; context is set while registered.
package apis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class PackageAddedReceiver extends BroadcastReceiver {
    private final Runnable callback;
    public Context context;

    public PackageAddedReceiver(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.run();
        synchronized (this) {
            if (this.context != null) {
                this.context.unregisterReceiver(this);
            }
            this.context = null;
        }
    }
}
