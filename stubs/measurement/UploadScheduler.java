// Stand-in for the measurement SDK's upload scheduler: without the measurement service nothing is eligible to upload.
package measurement;

import android.app.job.JobScheduler;
import com.google.android.gms.internal.measurement.u1_2;
import components.ComponentBase;

public final class UploadScheduler extends ComponentBase {
    public JobScheduler jobScheduler;
    public Long scheduledDelay;

    public UploadScheduler(MeasurementCore owner) {
        super(owner);
    }

    /** Null: the device has no measurement service to upload to. */
    public u1_2 getUploadEligibility() {
        return null;
    }

    public void scheduleUpload(Long delayMillis) {
        scheduledDelay = delayMillis;
    }
}
