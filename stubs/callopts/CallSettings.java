// Stand-in for a Play services call-settings parcelable (named callopts.CallSettings in the tree): the retry config and two flags.
package callopts;

import android.os.Parcel;
import android.os.Parcelable;

public class CallSettings implements Parcelable {
    public final RetryConfig retryConfig;
    public final boolean flag;
    public boolean enabled;

    public CallSettings(RetryConfig retryConfig, boolean flag) {
        this.retryConfig = retryConfig;
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        parcels.ParcelWriter.write(dest, retryConfig);
        dest.writeInt(flag ? 1 : 0);
        dest.writeInt(enabled ? 1 : 0);
    }
}
