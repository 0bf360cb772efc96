package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable.Creator of the barcode detector parcels, by kind: 4 StringPairParcel, 11
 * DetectorConfig. Fields are read by id as writeToParcel wrote them; an unknown id is skipped.
 */
@SuppressWarnings("rawtypes")
public final class ParcelableCreator implements Parcelable.Creator {
    private final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        Object value;
        if (kind == 4) {
            StringPairParcel pair = new StringPairParcel();
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                switch (ParcelReader.fieldId(header)) {
                    case 2: pair.key = ParcelReader.createString(parcel, header); break;
                    case 3: pair.value = ParcelReader.createString(parcel, header); break;
                    default: ParcelReader.skip(parcel, header);
                }
            }
            value = pair;
        } else if (kind == 11) {
            DetectorConfig config = new DetectorConfig();
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                switch (ParcelReader.fieldId(header)) {
                    case 2: config.x = ParcelReader.readInt(parcel, header); break;
                    case 3: config.y = ParcelReader.readInt(parcel, header); break;
                    case 4: config.width = ParcelReader.readInt(parcel, header); break;
                    case 5: config.height = ParcelReader.readInt(parcel, header); break;
                    case 6: config.angle = ParcelReader.readInt(parcel, header); break;
                    case 7: config.format = ParcelReader.readInt(parcel, header); break;
                    case 8: config.rotated = ParcelReader.readBoolean(parcel, header); break;
                    case 9: config.label = ParcelReader.createString(parcel, header); break;
                    default: ParcelReader.skip(parcel, header);
                }
            }
            value = config;
        } else {
            throw new IllegalArgumentException("no creator of kind " + kind);
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return value;
    }

    @Override
    public Object[] newArray(int size) {
        if (kind == 4) return new StringPairParcel[size];
        if (kind == 11) return new DetectorConfig[size];
        throw new IllegalArgumentException("no creator of kind " + kind);
    }
}
