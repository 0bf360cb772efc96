// Stand-in for ML Kit's Barcode.DriverLicense (named app.core2.DriverLicense): a parcel whose contents the code never reads.
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

public final class DriverLicense implements Parcelable {
    public static final Parcelable.Creator<DriverLicense> CREATOR = new Parcelable.Creator<DriverLicense>() {
        @Override
        public DriverLicense createFromParcel(Parcel parcel) {
            return new DriverLicense();
        }

        @Override
        public DriverLicense[] newArray(int size) {
            return new DriverLicense[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
