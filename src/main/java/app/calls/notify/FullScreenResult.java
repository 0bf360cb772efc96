/*
 * Five results, STARTED, one skip and three refusals, each carrying a fixed lower-case wire string
 * spelled like its constant's name.
 */
package app.calls.notify;

import enums.EnumEntries;
import app.core2.EnumEntriesFactory;

import org.jetbrains.annotations.NotNull;

public enum FullScreenResult {
    STARTED("started"),
    SKIPPED_NOT_HIGH_PRIORITY("skipped_not_high_priority"),
    REFUSED_NOT_ALLOWED("refused_not_allowed"),
    REFUSED_SECURITY("refused_security"),
    REFUSED_OTHER("refused_other");

    @NotNull
    private final String wire;

    private static final EnumEntries ENTRIES$0 = EnumEntriesFactory.create(FullScreenResult.values());

    /**
     * The wire string is fixed per constant, so renaming a constant leaves its getWire value
     * unchanged.
     */
    FullScreenResult(String wire) { this.wire = wire; }

    public final String getWire() { return wire; }
}
