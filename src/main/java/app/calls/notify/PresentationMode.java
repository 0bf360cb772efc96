/*
 * Six presentation modes, each with a lower-case wire string matching its constant name, such as
 * full_screen_no_service for FULL_SCREEN_NO_SERVICE.
 */
package app.calls.notify;

import enums.EnumEntries;
import app.core2.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

public enum PresentationMode {
    IN_APP("in_app"),

    NONE("none"),

    FULL_SCREEN("full_screen"),

    HEADS_UP("heads_up"),

    FULL_SCREEN_NO_SERVICE("full_screen_no_service"),

    PLAIN_HEADS_UP("plain_heads_up");

    @NotNull
    private final String wire;

    private static final EnumEntries ENTRIES$0 = EnumEntriesFactory.create(PresentationMode.values());

    PresentationMode(String wire) { this.wire = wire; }

    /**
     * Returns the string fixed at declaration, not name().
     */
    public final String getWire() { return wire; }
}
