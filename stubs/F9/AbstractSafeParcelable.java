// Stand-in for Play services' AbstractSafeParcelable (obfuscated F9); the int is the merged-class tag the subclasses pass.
package F9;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    protected AbstractSafeParcelable(int kind) {}

    @Override
    public int describeContents() {
        return 0;
    }
}
