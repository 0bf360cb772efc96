/*
 * Seven audio output routes, from RECEIVER to OTHER, carrying codes 0 to 6 in declaration order.
 * getRaw returns the code.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AudioRoute {
    RECEIVER(0), SPEAKER(1), WIRED(2), BLUETOOTH(3), AIRPLAY(4), CAR_AUDIO(5), OTHER(6);

    @NotNull
    public static final AudioRouteCompanion Companion;
    private static final EnumEntries<AudioRoute> getEntries;
    /**
     * Explicit code, kept apart from ordinal, so a stored or transmitted number stays tied to the
     * same route if constants are reordered.
     */
    private final int raw;

    static {
        Companion = new AudioRouteCompanion();
        getEntries = EnumEntriesKt.enumEntries(values());
    }

    private AudioRoute(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
