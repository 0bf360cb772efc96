// Stand-in for Play services vision frame metadata (named app.core2.LaunchState), sent with a detect call; its fields are not known from callers.
package app.core2;

import android.os.Parcel;

public final class LaunchState extends F9.AbstractSafeParcelable {
    public LaunchState() {
        super(0);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelWriter.finishObject(parcel, ParcelWriter.beginObject(parcel, 20293));
    }
}
