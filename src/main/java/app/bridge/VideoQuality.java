/*
 * Lists six quality levels whose raw codes, 0 to 5, follow declaration order and are read through
 * getRaw.
 */
package app.bridge;

import app.core2.a6_2;

import org.jetbrains.annotations.NotNull;

public enum VideoQuality {
    SD(0),
    HD(1),
    FHD(2),
    UHD(3),
    LOWEST(4),
    HIGHEST(5);

    private static final Ie.a_2 entries = a6_2.a(values());
    @NotNull
    public static final VpnFlags Companion = new VpnFlags();
    private final int raw;

    private VideoQuality(int i) {
        this.raw = i;
    }

    public final int getRaw() {
        return this.raw;
    }
}
