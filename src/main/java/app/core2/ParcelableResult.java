/*
 * Parcelable pair of an int code and a String message, written in a headered layout. beginObject
 * opens the object and returns a header position. The code is written under field id 2 by
 * writeHeader and then writeInt, and the message under field id 3. finishObject then closes the
 * object with the saved position.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractSafeParcelable;

public final class ParcelableResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableResult> CREATOR = new CommitRekeyAction(3);
    public int code;
    public String message;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginObject(parcel, 20293);
        int code = this.code;
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(code);
        ParcelWriter.writeString(parcel, 3, this.message);
        ParcelWriter.finishObject(parcel, headerPosition);
    }

    public ParcelableResult() {
        super(0);
    }
}
