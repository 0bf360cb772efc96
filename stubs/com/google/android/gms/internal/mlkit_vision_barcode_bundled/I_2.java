// Stand-in for an ML Kit bundled barcode protobuf message (obfuscated I_2); its schema is not known here, so it has no fields.
package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

public final class I_2 extends g0_2 {
    private static final I_2 DEFAULT_INSTANCE = new I_2();

    static {
        h(I_2.class, DEFAULT_INSTANCE);
    }

    @Override
    public Object m(int method, g0_2 other) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                return new E0_2(DEFAULT_INSTANCE, "", new Object[0]);
            case 4:
                return new I_2();
            case 5:
                return new Aa.k_2(DEFAULT_INSTANCE);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
