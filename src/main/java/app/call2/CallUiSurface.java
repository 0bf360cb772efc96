/*
 * Five places where call UI can appear, CALL_KIT through IN_APP, coded 0 to 4 in declaration order
 * and read through getRaw.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CallUiSurface {
    CALL_KIT(0), RING_SCREEN(1), NOTIFICATION(2), TELECOM(3), IN_APP(4);

    @NotNull
    public static final CallUiSurfaceCompanion Companion;
    private static final EnumEntries<CallUiSurface> getEntries;
    /**
     * Set by the constructor and independent of ordinal.
     */
    private final int raw;

    static {
        Companion = new CallUiSurfaceCompanion();
        getEntries = EnumEntriesKt.enumEntries(values());
    }

    private CallUiSurface(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
