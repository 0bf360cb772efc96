// Stand-in for Play services' SafeParcelReader (named app.core2.ParcelReader): reads the id/size fields ParcelWriter writes.
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelReader {
    private ParcelReader() {}

    public static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int fieldId(int header) {
        return header & 0xFFFF;
    }

    public static int size(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : (header >> 16) & 0xFFFF;
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        // SafeParcelReader throws ParseException for a header that is not an object header or an
        // end past the data; this stub checks neither.
        int header = readHeader(parcel);
        int size = size(parcel, header);
        return parcel.dataPosition() + size;
    }

    public static void skip(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int header) {
        // SafeParcelReader throws ParseException unless the size is 4; this stub ignores it.
        size(parcel, header);
        return parcel.readInt();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        return readInt(parcel, header) != 0;
    }

    public static long readLong(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readLong();
    }

    public static double readDouble(Parcel parcel, int header) {
        size(parcel, header);
        return parcel.readDouble();
    }

    public static String createString(Parcel parcel, int header) {
        // SafeParcelReader returns null for size 0 here and in the other create methods; this stub
        // still reads.
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static String[] createStringArray(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        String[] value = parcel.createStringArray();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static byte[] createByteArray(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        byte[] value = parcel.createByteArray();
        parcel.setDataPosition(start + size);
        return value;
    }

    public static <T> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Reads an array written by ParcelWriter.writeTypedArray: a count, then per item 0 for null or its size and data. */
    public static <T> T[] createTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = size(parcel, header);
        int end = parcel.dataPosition() + size;
        int count = parcel.readInt();
        T[] values = creator.newArray(count);
        for (int i = 0; i < count; i++) {
            int itemSize = parcel.readInt();
            if (itemSize != 0) {
                int start = parcel.dataPosition();
                values[i] = creator.createFromParcel(parcel);
                parcel.setDataPosition(start + itemSize);
            }
        }
        parcel.setDataPosition(end);
        return values;
    }
}
