// Stand-in for a parcel nested in ML Kit's barcode (named app.core2.HeaderRecord): its contents are never read.
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

public final class HeaderRecord implements Parcelable {
    public static final Parcelable.Creator<HeaderRecord> CREATOR = new Parcelable.Creator<HeaderRecord>() {
        @Override
        public HeaderRecord createFromParcel(Parcel parcel) {
            return new HeaderRecord();
        }

        @Override
        public HeaderRecord[] newArray(int size) {
            return new HeaderRecord[size];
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
