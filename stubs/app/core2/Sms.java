// Stand-in for ML Kit's Barcode.Sms (named app.core2.Sms): a parcel whose contents the code never reads.
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

public final class Sms implements Parcelable {
    public static final Parcelable.Creator<Sms> CREATOR = new Parcelable.Creator<Sms>() {
        @Override
        public Sms createFromParcel(Parcel parcel) {
            return new Sms();
        }

        @Override
        public Sms[] newArray(int size) {
            return new Sms[size];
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
