// Stand-in for an ML Kit barcode protobuf message (the region of a result, named barcode.proto.BarcodeRegion); its schema is not known here, so it has no fields.
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.E0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;

public final class BarcodeRegion extends g0_2 {
    private static final BarcodeRegion DEFAULT_INSTANCE = new BarcodeRegion();

    static {
        h(BarcodeRegion.class, DEFAULT_INSTANCE);
    }

    public static BarcodeRegion getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object m(int method, g0_2 other) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                return new E0_2(DEFAULT_INSTANCE, "", new Object[0]);
            case 4:
                return new BarcodeRegion();
            case 5:
                return new Aa.k_2(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
