package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractSafeParcelable;

/**
 * Parcelable holding a count, start, end, timestamp and flags. writeToParcel writes each value as
 * a field header carrying its id and byte size, followed by the raw value, all inside one object
 * header. The sizes are 4 for the ints and 8 for the long, so each header must match the write
 * that follows it.
 */
public final class ParcelableStats extends AbstractSafeParcelable {
  public final int flags;
  public static final Parcelable.Creator<ParcelableStats> CREATOR = new CommitRekeyAction(8);
  public int count;
  public final int start;
  public final long timestampMs;
  public final int end;

  public ParcelableStats(int count, int start, int end, long timestampMs, int flags) {
    super(0);
    this.count = count;
    this.start = start;
    this.end = end;
    this.timestampMs = timestampMs;
    this.flags = flags;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // This local start holds the header position and hides the field of the same name, which is
    // why the field is written as this.start.
    int start = ParcelWriter.beginObjectHeader(out, 20293);
    int count = this.count;
    ParcelWriter.writeHeader(out, 2, 4);
    out.writeInt(count);
    ParcelWriter.writeHeader(out, 3, 4);
    out.writeInt(this.start);
    ParcelWriter.writeHeader(out, 4, 4);
    out.writeInt(this.end);
    ParcelWriter.writeHeader(out, 5, 8);
    out.writeLong(this.timestampMs);
    ParcelWriter.writeHeader(out, 6, 4);
    // this.flags is the stored field; the flags parameter of writeToParcel is not what gets
    // written here.
    out.writeInt(this.flags);
    ParcelWriter.finishObjectHeader(out, start);
  }
}
