/*
 * Parcelable pair of options, an int mode and a boolean flag, with value equality and a
 * numbered-field Binder encoding. BarcodeDetectorProxy writes it into the request that creates a
 * detector.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import E9.Preconditions;
import F9.AbstractSafeParcelable;

public final class BarcodeOptions extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<BarcodeOptions> CREATOR;
    public int mode;
    public boolean enabled;
    
    static {
        CREATOR = new ParcelableCreator(7);
    }
    
    public BarcodeOptions() {
        super(0);
    }
    
    /**
     * Two instances are equal only when both mode and enabled match.
     */
    public final boolean equals(final Object o) {
        return o == this || (o instanceof BarcodeOptions && (this.mode == ((BarcodeOptions)o).mode && Preconditions.equal(this.enabled, ((BarcodeOptions)o).enabled)));
    }
    
    /**
     * Hashes the same two fields that equals compares, so equal objects share a hash.
     */
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { this.mode, this.enabled });
    }
    
    /**
     * mode goes out as field 2 and enabled as field 3, each behind a header with size 4. enabled
     * is encoded as 1 or 0.
     */
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The value returned here is passed to finishObject, so every field write must sit between
        // the two calls.
        final int header = ParcelWriter.beginObject(parcel, 20293);
        final int mode = this.mode;
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(mode);
        final boolean enabled = this.enabled;
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(enabled ? 1 : 0);
        ParcelWriter.finishObject(parcel, header);
    }
}
