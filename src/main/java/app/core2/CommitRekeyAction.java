// Merged Parcelable.Creator of the ML Kit parcels (obfuscated creator): kind 3 ParcelableResult, 8 ParcelableStats,
// 10 Barcode, 14 ParcelableResult2, 16 CaptureSettings, 17 CaptureBundle.
package app.core2;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The constructor's kind picks the parcel type. Kinds 3, 10 and 14 are filled in place on a new
 * object. Kinds 8, 16 and 17 are gathered into slots and built once the fields are read. Any other
 * kind reads its fields as a CaptureBundle would.
 */
public final class CommitRekeyAction implements Parcelable.Creator {
    private final int kind;

    public CommitRekeyAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The returned position is where this object's payload ends; the loop reads fields until
        // the data position reaches it.
        int end = ParcelReader.validateObjectHeader(parcel);
        // Final-field parcels collect their values first and are built at the end.
        Object[] v = new Object[19];
        // For kinds 8, 16 and 17, made stays null, so every instanceof test fails and the kind
        // checks below choose the reader.
        Object made = kind == 3 ? new ParcelableResult() : kind == 10 ? new Barcode() : kind == 14 ? new ParcelableResult2() : null;
        while (parcel.dataPosition() < end) {
            // Each field starts with a header that carries its id and lets an unread field be
            // skipped so the next header is found.
            int header = ParcelReader.readHeader(parcel);
            int id = ParcelReader.fieldId(header);
            if (made instanceof ParcelableResult) {
                ParcelableResult r = (ParcelableResult) made;
                // Fields that never appear keep the defaults of a new object.
                if (id == 2) r.code = ParcelReader.readInt(parcel, header);
                else if (id == 3) r.message = ParcelReader.createString(parcel, header);
                else ParcelReader.skip(parcel, header);
            } else if (made instanceof Barcode) {
                readBarcodeField((Barcode) made, parcel, header, id);
            } else if (made instanceof ParcelableResult2) {
                ParcelableResult2 r = (ParcelableResult2) made;
                switch (id) {
                    // Nested values are read with the creators of their own types, so a
                    // ParcelableResult2 can hold ParcelableResult actions.
                    case 2: r.header = ParcelReader.createParcelable(parcel, header, HeaderRecord.CREATOR); break;
                    case 3: r.title = ParcelReader.createString(parcel, header); break;
                    case 4: r.link = ParcelReader.createString(parcel, header); break;
                    case 5: r.actions = ParcelReader.createTypedArray(parcel, header, ParcelableResult.CREATOR); break;
                    case 6: r.extras = ParcelReader.createTypedArray(parcel, header, ContactInfo.CREATOR); break;
                    case 7: r.tags = ParcelReader.createStringArray(parcel, header); break;
                    case 8: r.items = ParcelReader.createTypedArray(parcel, header, ItemRecord.CREATOR); break;
                    default: ParcelReader.skip(parcel, header);
                }
            } else if (kind == 8) {
                // Field 5 is the only long in a ParcelableStats; ids 2 to 4 and 6 are ints.
                if (id == 5) v[id] = ParcelReader.readLong(parcel, header);
                else if (id >= 2 && id <= 6) v[id] = ParcelReader.readInt(parcel, header);
                else ParcelReader.skip(parcel, header);
            } else if (kind == 16) {
                // For kind 16, ids 1 to 6 are ints, 7 is the boolean and 8 the string, matching
                // the constructor order below.
                if (id >= 1 && id <= 6) v[id] = ParcelReader.readInt(parcel, header);
                else if (id == 7) v[id] = ParcelReader.readBoolean(parcel, header);
                else if (id == 8) v[id] = ParcelReader.createString(parcel, header);
                else ParcelReader.skip(parcel, header);
            } else {
                // For kind 17, ids 1 to 5 are strings, and 6 and 7 are nested CaptureSettings read
                // with that type's creator.
                if (id >= 1 && id <= 5) v[id] = ParcelReader.createString(parcel, header);
                else if (id == 6 || id == 7) v[id] = ParcelReader.createParcelable(parcel, header, CaptureSettings.CREATOR);
                else ParcelReader.skip(parcel, header);
            }
        }
        // Seeking to end leaves the parcel just past this object, wherever the last field reader
        // stopped.
        parcel.setDataPosition(end);
        if (kind == 8) {
            // Absent fields become 0; for example, a parcel with only field 5 = 42 gives
            // ParcelableStats(0, 0, 0, 42, 0).
            return new ParcelableStats(i(v[2]), i(v[3]), i(v[4]), v[5] == null ? 0L : (Long) v[5], i(v[6]));
        }
        if (kind == 16) {
            // An absent boolean becomes false and an absent string null.
            return new CaptureSettings(i(v[1]), i(v[2]), i(v[3]), i(v[4]), i(v[5]), i(v[6]),
                    v[7] != null && (Boolean) v[7], (String) v[8]);
        }
        if (kind == 17) {
            // Absent strings and settings are passed as null.
            return new CaptureBundle((String) v[1], (String) v[2], (String) v[3], (String) v[4], (String) v[5],
                    (CaptureSettings) v[6], (CaptureSettings) v[7]);
        }
        // Kinds 3, 10 and 14 return the object filled in the loop.
        return made;
    }

    /**
     * Unboxes one slot, with 0 for a field that never appeared.
     */
    private static int i(Object value) {
        return value == null ? 0 : (Integer) value;
    }

    /**
     * Maps Barcode field ids 2 to 18 onto its fields; each nested value uses its own type's
     * creator, and unknown ids are skipped.
     */
    private static void readBarcodeField(Barcode b, Parcel parcel, int header, int id) {
        switch (id) {
            case 2: b.format = ParcelReader.readInt(parcel, header); break;
            case 3: b.rawValue = ParcelReader.createString(parcel, header); break;
            case 4: b.displayValue = ParcelReader.createString(parcel, header); break;
            case 5: b.valueFormat = ParcelReader.readInt(parcel, header); break;
            case 6: b.cornerPoints = ParcelReader.createTypedArray(parcel, header, Point.CREATOR); break;
            case 7: b.contactInfo = ParcelReader.createParcelable(parcel, header, ContactInfo.CREATOR); break;
            case 8: b.email = ParcelReader.createParcelable(parcel, header, ParcelableResult.CREATOR); break;
            case 9: b.phone = ParcelReader.createParcelable(parcel, header, StringPairParcel.CREATOR); break;
            case 10: b.sms = ParcelReader.createParcelable(parcel, header, Sms.CREATOR); break;
            case 11: b.wifi = ParcelReader.createParcelable(parcel, header, WifiInfo.CREATOR); break;
            case 12: b.url = ParcelReader.createParcelable(parcel, header, UrlBookmark.CREATOR); break;
            case 13: b.geoPoint = ParcelReader.createParcelable(parcel, header, GeoPoint.CREATOR); break;
            case 14: b.calendarEvent = ParcelReader.createParcelable(parcel, header, ParcelableResult2.CREATOR); break;
            case 15: b.driverLicense = ParcelReader.createParcelable(parcel, header, DriverLicense.CREATOR); break;
            case 16: b.rawBytes = ParcelReader.createByteArray(parcel, header); break;
            case 17: b.encrypted = ParcelReader.readBoolean(parcel, header); break;
            case 18: b.confidence = ParcelReader.readDouble(parcel, header); break;
            default: ParcelReader.skip(parcel, header);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Array types follow the same kind numbers as createFromParcel, with CaptureBundle for any
        // other kind.
        switch (kind) {
            case 3: return new ParcelableResult[size];
            case 8: return new ParcelableStats[size];
            case 10: return new Barcode[size];
            case 14: return new ParcelableResult2[size];
            case 16: return new CaptureSettings[size];
            default: return new CaptureBundle[size];
        }
    }
}
