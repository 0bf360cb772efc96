// Stand-in for the measurement SDK's app receiver (merged under receivers.MultiReceiver; kind 11): logs the
// trigger and batch broadcasts it is registered for.
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import measurement.MeasurementCore;

public final class MultiReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;
    public final boolean flag;

    public MultiReceiver(int kind, Object owner, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (owner instanceof MeasurementCore) {
            ((MeasurementCore) owner).logger.debug.log("App receiver called", intent.getAction());
        }
    }
}
