/*
 * Holds one barcode reading: a value string; url, email, phone and address strings; and two
 * BarcodeRegion fields for the bounding box and location. Like the other messages, it registers a
 * shared default instance through h and answers base-class requests through m.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.E0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x0_2;

public final class BarcodeResult extends g0_2 implements x0_2 {
    private static final BarcodeResult DEFAULT_INSTANCE = new BarcodeResult();
    private int bitField;
    private BarcodeRegion boundingBox;
    private BarcodeRegion location;
    private String value = "";
    private String url = "";
    private String email = "";
    private String phone = "";
    private String address = "";

    static {
        h(BarcodeResult.class, DEFAULT_INSTANCE);
    }

    public static BarcodeResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Runtime dispatch: the requested operation selects the returned object.
    @Override
    public final Object m(int i, g0_2 other) {
        // Here i=1 always answers 1, because no initialization flag is kept. Every unlisted i,
        // including 2, returns null with no side effect. i=3, 4, 5 and 6 give the field table, a
        // new instance, an Aa.k_2 and the default.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new Aa.k_2(DEFAULT_INSTANCE);
                }
                return new BarcodeResult();
            }
            return new E0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ""});
        }
        return Byte.valueOf((byte) 1);
    }

    public final BarcodeRegion getBoundingBox() {
        BarcodeRegion region = this.boundingBox;
        // Both region getters return BarcodeRegion's default instance in place of a null field.
        return region == null ? BarcodeRegion.getDefaultInstance() : region;
    }

    public final BarcodeRegion getLocation() {
        BarcodeRegion region = this.location;
        return region == null ? BarcodeRegion.getDefaultInstance() : region;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getValue() {
        return this.value;
    }
}
