/*
 * Parcelable holding two strings, key and value, that are sent over Binder as numbered fields.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

import F9.AbstractSafeParcelable;

public final class StringPairParcel extends AbstractSafeParcelable
{
    public static final Parcelable.Creator<StringPairParcel> CREATOR;
    public String key;
    public String value;
    
    static {
        CREATOR = new ParcelableCreator(4);
    }
    
    public StringPairParcel() {
        super(0);
    }
    
    /**
     * key is written as field 2 and value as field 3, both between the beginObject and
     * finishObject calls.
     */
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int header = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.key);
        ParcelWriter.writeString(parcel, 3, this.value);
        ParcelWriter.finishObject(parcel, header);
    }
}
