// Stand-in for Play services' parcel helper writing a binder interface (named parcel.ParcelWriter).
package parcel;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelWriter {
    private ParcelWriter() {}

    public static void write(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
