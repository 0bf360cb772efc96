/*
 * Immutable parcelable of seven int or boolean capture values and one string tag. writeToParcel
 * lays each one out as a numbered field: it writes the header itself for fixed-size values and
 * uses writeString for the tag.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractSafeParcelable;

public final class CaptureSettings extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CaptureSettings> CREATOR = new CommitRekeyAction(16);

    public final boolean enabled;
    public final int format;
    public final int height;
    public final int quality;
    public final int rotation;
    public final String tag;
    public final int timeoutMillis;
    public final int width;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        // Each int field is a header of field number and size 4, followed by the raw int; numbers
        // 1 to 6 match the constructor's argument order.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.width);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.height);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.format);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.rotation);
        ParcelWriter.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.quality);
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.timeoutMillis);
        ParcelWriter.writeHeader(parcel, 7, 4);
        // The boolean is stored as a 4-byte int, 1 for true and 0 for false.
        parcel.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeString(parcel, 8, this.tag);
        ParcelWriter.finishObject(parcel, header);
    }

    public CaptureSettings(int width, int height, int format, int rotation, int quality, int timeoutMillis, boolean enabled, String tag) {
        super(0);
        this.width = width;
        this.height = height;
        this.format = format;
        this.rotation = rotation;
        this.quality = quality;
        this.timeoutMillis = timeoutMillis;
        this.enabled = enabled;
        this.tag = tag;
    }
}
