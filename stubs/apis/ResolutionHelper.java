// Stand-in for Play services' connection-failure resolution helper (named apis.ResolutionHelper): holds the pending failure and reports how it ended.
package apis;

import android.app.Activity;
import gms.AvailabilityChecker;
import gms.ConnectionOutcome;
import java.util.concurrent.atomic.AtomicReference;

public abstract class ResolutionHelper {
    public volatile boolean started;
    public final Object fragment;
    public final AvailabilityChecker availability;
    public final AtomicReference<FailedConnection> failedConnection = new AtomicReference<>();

    protected ResolutionHelper(Object fragment, AvailabilityChecker availability) {
        this.fragment = fragment;
        this.availability = availability;
    }

    public abstract Activity getActivity();

    /** The failure could not be resolved. */
    public abstract void onFailed(ConnectionOutcome outcome, int clientId);

    /** The resolution dialog went away without a result. */
    public void onDialogClosed() {
        FailedConnection failed = failedConnection.getAndSet(null);
        if (failed != null) {
            onFailed(failed.outcome, failed.clientId);
        }
    }
}
