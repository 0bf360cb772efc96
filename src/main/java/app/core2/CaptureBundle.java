/*
 * Immutable parcelable holding five strings and two CaptureSettings, built with super(0).
 * writeToParcel emits them as numbered fields between a beginObject and finishObject pair, so the
 * nested settings are written inside this object's header.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractSafeParcelable;

public final class CaptureBundle extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CaptureBundle> CREATOR = new CommitRekeyAction(17);

    public final String author;
    public final String description;
    public final CaptureSettings primary;
    public final CaptureSettings secondary;
    public final String title;
    public final String token;
    public final String url;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field numbers 1 to 7 follow the constructor's argument order (title, description,
        // author, url, token, primary, secondary), not the field declaration order; finishObject
        // runs last to close the header opened here.
        int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.title);
        ParcelWriter.writeString(parcel, 2, this.description);
        ParcelWriter.writeString(parcel, 3, this.author);
        ParcelWriter.writeString(parcel, 4, this.url);
        ParcelWriter.writeString(parcel, 5, this.token);
        ParcelWriter.writeParcelable(parcel, 6, this.primary, flags);
        ParcelWriter.writeParcelable(parcel, 7, this.secondary, flags);
        ParcelWriter.finishObject(parcel, header);
    }

    public CaptureBundle(String title, String description, String author, String url, String token, CaptureSettings primary, CaptureSettings secondary) {
        super(0);
        this.title = title;
        this.description = description;
        this.author = author;
        this.url = url;
        this.token = token;
        this.primary = primary;
        this.secondary = secondary;
    }
}
