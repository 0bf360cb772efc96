// Stand-in alias of parcels.ParcelWriter (Play services' typed-object parcel helper, named app.parcels.ParcelWriter).
package app.parcels;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelWriter {
    private ParcelWriter() {}

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        parcels.ParcelWriter.write(parcel, value);
    }
}
