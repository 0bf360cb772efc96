// Stand-in for the measurement SDK's utilities component: ids, name checks, permissions and binder replies.
package measurement;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.google.android.gms.internal.measurement.L_2;
import components.ComponentBase;
import java.util.concurrent.atomic.AtomicLong;

public final class MeasurementUtils extends ComponentBase {
    public final AtomicLong randomSeed = new AtomicLong();

    public MeasurementUtils(MeasurementCore owner) {
        super(owner);
    }

    /** An event name starts with a letter, holds letters, digits and underscores, and has at most 40 characters. */
    public boolean checkEventName(String kind, String name) {
        boolean valid = name != null && !name.isEmpty() && name.length() <= 40 && Character.isLetter(name.charAt(0))
                && name.matches("[A-Za-z0-9_]+");
        if (!valid) owner.logger.error.log("Invalid " + kind + " name", name);
        return valid;
    }

    public boolean isDebugApp(String appId, String debugApp) {
        return appId != null && appId.equals(debugApp);
    }

    /** The ad services extension is not on this device. */
    public long getAdServicesStatus() {
        return 0L;
    }

    public boolean hasPermission(String permission) {
        return owner.context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void returnLong(L_2 receiver, long value) {
        Bundle bundle = new Bundle();
        bundle.putLong("r", value);
        receiver.G(bundle);
    }

    public void returnBoolean(L_2 receiver, boolean value) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("r", value);
        receiver.G(bundle);
    }

    private static boolean declared(Context context, String className, boolean service) {
        try {
            ComponentName name = new ComponentName(context, className);
            if (service) context.getPackageManager().getServiceInfo(name, 0);
            else context.getPackageManager().getReceiverInfo(name, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isReceiverEnabled(Context context) {
        return declared(context, "com.google.android.gms.measurement.AppMeasurementReceiver", false);
    }

    public static boolean isServiceEnabled(Context context) {
        return declared(context, "com.google.android.gms.measurement.AppMeasurementService", true);
    }
}
