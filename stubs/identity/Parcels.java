// Stand-in for Play services' parcel helper (named identity.Parcels): a typed object with its presence marker.
package identity;

import android.os.Parcel;
import android.os.Parcelable;

public final class Parcels {
    private Parcels() {}

    public static void writeTypedObject(Parcel parcel, Parcelable value) {
        parcels.ParcelWriter.write(parcel, value);
    }
}
