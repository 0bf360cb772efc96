// Merged Parcelable.Creator of the ML Kit parcels (obfuscated creator): kind 4 StringPairParcel, 7 BarcodeOptions, 11 DetectorConfig.
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A kind of 4 builds StringPairParcel, 7 builds BarcodeOptions and any other value builds
 * DetectorConfig. Each is filled in place as its fields are read.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    private final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // The returned position marks the end of this object's payload, and the loop stops there.
        int end = ParcelReader.validateObjectHeader(parcel);
        // The object is made before reading, so fields that never appear keep their defaults.
        Object made = kind == 4 ? new StringPairParcel() : kind == 7 ? new BarcodeOptions() : new DetectorConfig();
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            // The field id picks the target field; ids a type does not use are skipped by their
            // header.
            int id = ParcelReader.fieldId(header);
            if (made instanceof StringPairParcel) {
                StringPairParcel p = (StringPairParcel) made;
                if (id == 2) p.key = ParcelReader.createString(parcel, header);
                else if (id == 3) p.value = ParcelReader.createString(parcel, header);
                else ParcelReader.skip(parcel, header);
            } else if (made instanceof BarcodeOptions) {
                BarcodeOptions o = (BarcodeOptions) made;
                if (id == 2) o.mode = ParcelReader.readInt(parcel, header);
                else if (id == 3) o.enabled = ParcelReader.readBoolean(parcel, header);
                else ParcelReader.skip(parcel, header);
            } else {
                DetectorConfig c = (DetectorConfig) made;
                // DetectorConfig ids 2 to 8 are ints and booleans, and id 9 is its label string.
                switch (id) {
                    case 2: c.x = ParcelReader.readInt(parcel, header); break;
                    case 3: c.y = ParcelReader.readInt(parcel, header); break;
                    case 4: c.width = ParcelReader.readInt(parcel, header); break;
                    case 5: c.height = ParcelReader.readInt(parcel, header); break;
                    case 6: c.angle = ParcelReader.readInt(parcel, header); break;
                    case 7: c.format = ParcelReader.readInt(parcel, header); break;
                    case 8: c.rotated = ParcelReader.readBoolean(parcel, header); break;
                    case 9: c.label = ParcelReader.createString(parcel, header); break;
                    default: ParcelReader.skip(parcel, header);
                }
            }
        }
        // Seeking to end places the parcel after this object, whatever the last reader consumed.
        parcel.setDataPosition(end);
        return made;
    }

    @Override
    public Object[] newArray(int size) {
        // The array's element type follows the same kind mapping as createFromParcel.
        return kind == 4 ? new StringPairParcel[size] : kind == 7 ? new BarcodeOptions[size] : new DetectorConfig[size];
    }
}
