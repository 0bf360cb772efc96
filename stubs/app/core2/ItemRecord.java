// Stand-in for a parcel nested in ML Kit's barcode (named app.core2.ItemRecord): its contents are never read.
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

public final class ItemRecord implements Parcelable {
    public static final Parcelable.Creator<ItemRecord> CREATOR = new Parcelable.Creator<ItemRecord>() {
        @Override
        public ItemRecord createFromParcel(Parcel parcel) {
            return new ItemRecord();
        }

        @Override
        public ItemRecord[] newArray(int size) {
            return new ItemRecord[size];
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
