/*
 * Holds a latitude and longitude as doubles, both 0.0 until set. It keeps a memoized flag the same
 * way BarcodeMessage does: m reports the flag for i=1 and overwrites it in the fallback branch.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.E0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x0_2;

public final class GeoPoint extends g0_2 implements x0_2 {
    private static final GeoPoint DEFAULT_INSTANCE = new GeoPoint();
    private int bitField;
    private double latitude;
    private double longitude;
    /**
     * Reads as 2 through m until the fallback branch of m first sets it, to 1 for a non-null other
     * or 0 for null.
     */
    private byte memoizedInitialized = 2;

    static {
        h(GeoPoint.class, DEFAULT_INSTANCE);
    }

    public static GeoPoint getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Runtime dispatch: the requested operation selects the returned object.
    @Override
    public final Object m(int i, g0_2 other) {
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            this.memoizedInitialized = other == null ? (byte) 0 : (byte) 1;
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Aa.k_2(DEFAULT_INSTANCE);
                }
                return new GeoPoint();
            }
            // The table has three entries and, unlike BarcodeMessage's, references no nested
            // classes.
            return new E0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        return Byte.valueOf(this.memoizedInitialized);
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }
}
