/*
 * Holds a barcode message: title, subtitle and description strings, an H_2 summary and four m0_2
 * lists for phones, urls, wifis and calendars. A static block creates one shared default instance
 * and hands it to the inherited h. The base class then uses m as its single entry point to get
 * that default, a fresh instance, an Aa.k_2, a field table or the initialization flag.
 */
package barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.D0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.E0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.G_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.I_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x0_2;

public final class BarcodeMessage extends g0_2 implements x0_2 {
    private static final BarcodeMessage DEFAULT_INSTANCE = new BarcodeMessage();
    private int bitField;
    private H_2 summary;
    /**
     * Starts at 2 and becomes 0 or 1 only in the fallback branch of m, so reading it through m
     * before that branch runs returns 2.
     */
    private byte memoizedInitialized = 2;
    private String title = "";
    private String subtitle = "";
    private m0_2 phones;
    private m0_2 urls;
    private m0_2 wifis;
    private m0_2 calendars;
    private String description = "";

    static {
        h(BarcodeMessage.class, DEFAULT_INSTANCE);
    }

    public BarcodeMessage() {
        // All four lists start as the same shared D0_2.v object, so a freshly constructed message
        // returns D0_2.v rather than null from its list getters.
        m0_2 emptyList = D0_2.v;
        this.phones = emptyList;
        this.urls = emptyList;
        this.wifis = emptyList;
        this.calendars = emptyList;
    }

    public static BarcodeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Runtime dispatch: the requested operation selects the returned object.
    @Override
    public final Object m(int i, g0_2 other) {
        // Trace: i=1 returns the flag, i=3 the field table, i=4 a new instance, i=5 an Aa.k_2 over
        // the default, and i=6 the default. Every other i, including 2, sets the flag to 0 if
        // other is null or 1 otherwise, and returns null.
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
                return new BarcodeMessage();
            }
            // The table mixes entry objects with the I_2, EmailInfo and G_2 classes.
            return new E0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", I_2.class, "", EmailInfo.class, "", "", G_2.class, ""});
        }
        return Byte.valueOf(this.memoizedInitialized);
    }

    public final H_2 getSummary() {
        H_2 summary = this.summary;
        // An unset (null) summary is returned as H_2.n() instead.
        return summary == null ? H_2.n() : summary;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final m0_2 getCalendars() {
        return this.calendars;
    }

    public final m0_2 getUrls() {
        return this.urls;
    }

    public final m0_2 getPhones() {
        return this.phones;
    }

    public final m0_2 getWifis() {
        return this.wifis;
    }
}
