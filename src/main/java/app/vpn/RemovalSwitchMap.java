/*
 * Maps each RemovalCause ordinal to a switch case number: DROP is 1, TOMBSTONE is 2 and KEEP is 3.
 * Every other ordinal stays 0.
 */
package app.vpn;

import app.cache.RemovalCause;

public abstract class RemovalSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[RemovalCause.values().length];
        // A NoSuchFieldError for a missing constant is swallowed, so the remaining slots still get
        // filled.
        try {
            iArr[RemovalCause.DROP.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[RemovalCause.TOMBSTONE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[RemovalCause.KEEP.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
