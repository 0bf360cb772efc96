/*
 * Holds one decoded barcode result and writes it into a Parcel as a tagged record. Each field goes
 * out under its own numeric id, and the whole record is wrapped by a header whose start position
 * is used again to close it. Callers create an instance with the no-argument constructor and then
 * fill the public fields directly.
 */
package app.core2;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

public final class Barcode extends ParcelableBase {

    public static final Parcelable.Creator<Barcode> CREATOR = new CommitRekeyAction(10);
    public int format;
    public String rawValue;
    public String displayValue;
    public int valueFormat;
    public Point[] cornerPoints;
    public ContactInfo contactInfo;
    public ParcelableResult email;
    public StringPairParcel phone;
    public Sms sms;
    public WifiInfo wifi;
    public UrlBookmark url;
    public GeoPoint geoPoint;
    public ParcelableResult2 calendarEvent;
    public DriverLicense driverLicense;
    public byte[] rawBytes;
    public boolean encrypted;
    public double confidence;

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginHeader returns the record's start position. That position must be passed to
        // finishHeader at the very end, and every field write has to happen between those two
        // calls.
        int s1 = ParcelWriter.beginHeader(dest, 20293);
        // Primitive fields get an explicit header carrying their byte size (4 for int, 8 for
        // double) before the raw value. Ids 2 to 18 are the wire layout, so renumbering them
        // changes what is written.
        ParcelWriter.writeFieldHeader(dest, 2, 4);
        dest.writeInt(this.format);
        ParcelWriter.writeString(dest, 3, this.rawValue);
        ParcelWriter.writeString(dest, 4, this.displayValue);
        ParcelWriter.writeFieldHeader(dest, 5, 4);
        dest.writeInt(this.valueFormat);
        ParcelWriter.writeArray(dest, 6, this.cornerPoints, flags);
        ParcelWriter.writeParcelable(dest, 7, this.contactInfo, flags);
        ParcelWriter.writeParcelable(dest, 8, this.email, flags);
        ParcelWriter.writeParcelable(dest, 9, this.phone, flags);
        ParcelWriter.writeParcelable(dest, 10, this.sms, flags);
        ParcelWriter.writeParcelable(dest, 11, this.wifi, flags);
        ParcelWriter.writeParcelable(dest, 12, this.url, flags);
        ParcelWriter.writeParcelable(dest, 13, this.geoPoint, flags);
        ParcelWriter.writeParcelable(dest, 14, this.calendarEvent, flags);
        ParcelWriter.writeParcelable(dest, 15, this.driverLicense, flags);
        ParcelWriter.writeByteArray(dest, 16, this.rawBytes);
        // The boolean is written as a 4-byte int: 1 for true, 0 for false.
        int z = this.encrypted ? 1 : 0;
        ParcelWriter.writeFieldHeader(dest, 17, 4);
        dest.writeInt(z);
        double d = this.confidence;
        ParcelWriter.writeFieldHeader(dest, 18, 8);
        dest.writeDouble(d);
        ParcelWriter.finishHeader(dest, s1);
    }

    public Barcode() {
        super(0);
    }
}
