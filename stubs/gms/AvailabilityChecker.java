// Stand-in for Play services' GoogleApiAvailability (named gms.AvailabilityChecker): with no Play services there is no resolution intent; dialogs are shown as given.
package gms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import apis.LifecycleFragment;
import apis.ResolutionHelper;

public class AvailabilityChecker {
    public Intent getErrorResolutionIntent(int errorCode, Context context, String trackingSource) {
        return null;
    }

    /** Shows the dialog for errorCode when one exists; there is none without Play services. */
    public boolean showErrorDialog(Activity activity, LifecycleFragment fragment, int errorCode, ResolutionHelper helper) {
        return false;
    }

    /** Shows the dialog; closing it tells the helper. */
    public static void showDialog(Context context, Dialog dialog, String tag, ResolutionHelper helper) {
        dialog.setOnCancelListener(d -> helper.onDialogClosed());
        dialog.show();
    }
}
