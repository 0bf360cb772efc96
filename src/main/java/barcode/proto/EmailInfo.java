/*
 * Holds an email read from a barcode: address, subject and body strings plus an integer type code
 * that getType normalizes. It follows the same pattern as the other messages, registering a shared
 * default through h and answering base-class requests through m.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.E0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x0_2;

public final class EmailInfo extends g0_2 implements x0_2 {
    private static final EmailInfo DEFAULT_INSTANCE = new EmailInfo();
    private int bitField;
    private String address = "";
    private String subject = "";
    private String body = "";
    private int type = 0;

    static {
        h(EmailInfo.class, DEFAULT_INSTANCE);
    }

    public static EmailInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Runtime dispatch: the requested operation selects the returned object.
    @Override
    public final Object m(int i, g0_2 other) {
        // i=1 always gives 1, and i=3 builds the field table, which includes LaunchState.VERIFIER
        // among its entries. i=4, 5 and 6 give a new instance, an Aa.k_2 and the default; any
        // other i returns null.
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
                return new EmailInfo();
            }
            return new E0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", LaunchState.VERIFIER, "", "", ""});
        }
        return Byte.valueOf((byte) 1);
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getBody() {
        return this.body;
    }

    public final String getSubject() {
        return this.subject;
    }

    // Maps the stored value 0..2 to 1..3; anything else falls back to 1.
    public final int getType() {
        int i = this.type;
        int i2 = 1;
        if (i != 0) {
            i2 = 2;
            if (i != 1) {
                // Codes above 2 set i2 to 0 as a marker for unknown. For type 7, i2 is 0 here and
                // becomes 1 on return, the same result as for type 0.
                i2 = i != 2 ? 0 : 3;
            }
        }
        return i2 == 0 ? 1 : i2;
    }
}
