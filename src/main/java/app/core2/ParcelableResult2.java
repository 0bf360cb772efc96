/*
 * Parcelable result holding a header, title, link and arrays of actions, extras, tags and items.
 * writeToParcel writes each value under its own field id, 2 through 8, inside an object header.
 * beginObjectHeader opens that header, and finishObjectHeader closes it using the position the
 * begin call returned. The write order follows the ids, not the order the fields are declared in.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractSafeParcelable;

public final class ParcelableResult2 extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ParcelableResult2> CREATOR = new CommitRekeyAction(14);
  public ContactInfo[] extras;
  public String title;
  public String link;
  public HeaderRecord header;
  public ParcelableResult[] actions;
  public String[] tags;
  public ItemRecord[] items;

  @Override
  public void writeToParcel(Parcel out, int flags) {
    int start = ParcelWriter.beginObjectHeader(out, 20293);
    ParcelWriter.writeParcelable(out, 2, this.header, flags);
    ParcelWriter.writeString(out, 3, this.title);
    ParcelWriter.writeString(out, 4, this.link);
    ParcelWriter.writeTypedArray(out, 5, this.actions, flags);
    ParcelWriter.writeTypedArray(out, 6, this.extras, flags);
    ParcelWriter.writeStringArray(out, 7, this.tags);
    ParcelWriter.writeTypedArray(out, 8, this.items, flags);
    ParcelWriter.finishObjectHeader(out, start);
  }

  public ParcelableResult2() {
    super(0);
  }
}
