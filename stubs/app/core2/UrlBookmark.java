// Stand-in for ML Kit's Barcode.UrlBookmark (named app.core2.UrlBookmark): a parcel whose contents the code never reads.
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

public final class UrlBookmark implements Parcelable {
    public static final Parcelable.Creator<UrlBookmark> CREATOR = new Parcelable.Creator<UrlBookmark>() {
        @Override
        public UrlBookmark createFromParcel(Parcel parcel) {
            return new UrlBookmark();
        }

        @Override
        public UrlBookmark[] newArray(int size) {
            return new UrlBookmark[size];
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
