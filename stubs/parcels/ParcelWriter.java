// Stand-in for Play services' parcel helper writing a typed object (named parcels.ParcelWriter); mode is the writeToParcel flags it uses.
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    private ParcelWriter() {}

    public static final int mode = 0;

    /** Writes a presence marker, then the object. */
    public static void write(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, mode);
        }
    }
}
