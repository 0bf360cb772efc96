/*
 * Start modes COLD_VOIP and WARM, coded 0 and 1 in declaration order and exposed through getRaw.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum VoipStartMode {
    COLD_VOIP(0), WARM(1);

    @NotNull
    public static final VoipStartModeCompanion Companion;
    private static final EnumEntries<VoipStartMode> getEntries;
    /**
     * Set once by the constructor, separate from ordinal.
     */
    private final int raw;

    static {
        Companion = new VoipStartModeCompanion();
        getEntries = EnumEntriesKt.enumEntries(values());
    }

    private VoipStartMode(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
