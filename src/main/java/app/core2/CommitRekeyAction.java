package app.core2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable.Creator of the ML Kit parcels, by kind: 3 ParcelableResult, 8 ParcelableStats,
 * 16 CaptureSettings, 17 CaptureBundle. Each reads the fields by id as its writeToParcel wrote
 * them; an unknown id is skipped.
 */
@SuppressWarnings("rawtypes")
public final class CommitRekeyAction implements Parcelable.Creator {
    private final int kind;

    public CommitRekeyAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        Object value;
        switch (kind) {
            case 3: value = readResult(parcel, end); break;
            case 8: value = readStats(parcel, end); break;
            case 16: value = readSettings(parcel, end); break;
            case 17: value = readBundle(parcel, end); break;
            default: throw new IllegalArgumentException("no creator of kind " + kind);
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return value;
    }

    @Override
    public Object[] newArray(int size) {
        switch (kind) {
            case 3: return new ParcelableResult[size];
            case 8: return new ParcelableStats[size];
            case 16: return new CaptureSettings[size];
            case 17: return new CaptureBundle[size];
            default: throw new IllegalArgumentException("no creator of kind " + kind);
        }
    }

    private static ParcelableResult readResult(Parcel parcel, int end) {
        ParcelableResult result = new ParcelableResult();
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.fieldId(header)) {
                case 2: result.code = ParcelReader.readInt(parcel, header); break;
                case 3: result.message = ParcelReader.createString(parcel, header); break;
                default: ParcelReader.skip(parcel, header);
            }
        }
        return result;
    }

    private static ParcelableStats readStats(Parcel parcel, int end) {
        int count = 0, start = 0, stop = 0, flags = 0;
        long timestampMs = 0L;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.fieldId(header)) {
                case 2: count = ParcelReader.readInt(parcel, header); break;
                case 3: start = ParcelReader.readInt(parcel, header); break;
                case 4: stop = ParcelReader.readInt(parcel, header); break;
                case 5: timestampMs = ParcelReader.readLong(parcel, header); break;
                case 6: flags = ParcelReader.readInt(parcel, header); break;
                default: ParcelReader.skip(parcel, header);
            }
        }
        return new ParcelableStats(count, start, stop, timestampMs, flags);
    }

    private static CaptureSettings readSettings(Parcel parcel, int end) {
        int width = 0, height = 0, format = 0, rotation = 0, quality = 0, timeoutMillis = 0;
        boolean enabled = false;
        String tag = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.fieldId(header)) {
                case 1: width = ParcelReader.readInt(parcel, header); break;
                case 2: height = ParcelReader.readInt(parcel, header); break;
                case 3: format = ParcelReader.readInt(parcel, header); break;
                case 4: rotation = ParcelReader.readInt(parcel, header); break;
                case 5: quality = ParcelReader.readInt(parcel, header); break;
                case 6: timeoutMillis = ParcelReader.readInt(parcel, header); break;
                case 7: enabled = ParcelReader.readBoolean(parcel, header); break;
                case 8: tag = ParcelReader.createString(parcel, header); break;
                default: ParcelReader.skip(parcel, header);
            }
        }
        return new CaptureSettings(width, height, format, rotation, quality, timeoutMillis, enabled, tag);
    }

    @SuppressWarnings("unchecked")
    private static CaptureBundle readBundle(Parcel parcel, int end) {
        String title = null, description = null, author = null, url = null, token = null;
        CaptureSettings primary = null, secondary = null;
        Parcelable.Creator<CaptureSettings> settings = (Parcelable.Creator<CaptureSettings>) (Parcelable.Creator<?>) CaptureSettings.CREATOR;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.fieldId(header)) {
                case 1: title = ParcelReader.createString(parcel, header); break;
                case 2: description = ParcelReader.createString(parcel, header); break;
                case 3: author = ParcelReader.createString(parcel, header); break;
                case 4: url = ParcelReader.createString(parcel, header); break;
                case 5: token = ParcelReader.createString(parcel, header); break;
                case 6: primary = ParcelReader.createParcelable(parcel, header, settings); break;
                case 7: secondary = ParcelReader.createParcelable(parcel, header, settings); break;
                default: ParcelReader.skip(parcel, header);
            }
        }
        return new CaptureBundle(title, description, author, url, token, primary, secondary);
    }
}
