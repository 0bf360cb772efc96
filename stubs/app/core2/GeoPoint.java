// Stand-in for ML Kit's Barcode.GeoPoint (named app.core2.GeoPoint): a parcel whose contents the code never reads.
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

public final class GeoPoint implements Parcelable {
    public static final Parcelable.Creator<GeoPoint> CREATOR = new Parcelable.Creator<GeoPoint>() {
        @Override
        public GeoPoint createFromParcel(Parcel parcel) {
            return new GeoPoint();
        }

        @Override
        public GeoPoint[] newArray(int size) {
            return new GeoPoint[size];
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
