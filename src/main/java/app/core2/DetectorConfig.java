/*
 * Parcelable record of six ints, a boolean and a String label, written as numbered fields for
 * transport over Binder.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

import F9.AbstractSafeParcelable;

public final class DetectorConfig extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<DetectorConfig> CREATOR;
    public int x;
    public int y;
    public int width;
    public int height;
    public int angle;
    public int format;
    public boolean rotated;
    public String label;
    
    static {
        CREATOR = new ParcelableCreator(11);
    }
    
    public DetectorConfig() {
        super(0);
    }
    
    /**
     * Fields go out as numbers 2 to 9 in declaration order. Each int-sized value is preceded by a
     * header carrying its field number and size 4.
     */
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // The value returned here is handed to finishObject at the end, so all field writes must
        // stay between the two calls.
        final int header = ParcelWriter.beginObject(parcel, 20293);
        final int x = this.x;
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(x);
        final int y = this.y;
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(y);
        final int width = this.width;
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(width);
        final int height = this.height;
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(height);
        final int angle = this.angle;
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(angle);
        final int format = this.format;
        ParcelWriter.writeHeader(parcel, 7, 4);
        parcel.writeInt(format);
        final boolean rotated = this.rotated;
        ParcelWriter.writeHeader(parcel, 8, 4);
        // rotated is encoded as 1 for true and 0 for false.
        parcel.writeInt(rotated ? 1 : 0);
        // The label is field 9. It is written by writeString, with no size-4 header before it.
        ParcelWriter.writeString(parcel, 9, this.label);
        ParcelWriter.finishObject(parcel, header);
    }
}
