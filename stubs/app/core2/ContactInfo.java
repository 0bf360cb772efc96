// Stand-in for ML Kit's Barcode.ContactInfo (named app.core2.ContactInfo): a parcel whose contents the code never reads.
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

public final class ContactInfo implements Parcelable {
    public static final Parcelable.Creator<ContactInfo> CREATOR = new Parcelable.Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel parcel) {
            return new ContactInfo();
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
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
