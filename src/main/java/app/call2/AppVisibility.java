/*
 * Visibility states ACTIVE, INACTIVE and BACKGROUND. Each carries an integer code of 0, 1 or 2,
 * matching its declaration position, which getRaw returns.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum AppVisibility {
    ACTIVE(0), INACTIVE(1), BACKGROUND(2);

    @NotNull
    public static final AppVisibilityCompanion Companion;
    private static final EnumEntries<AppVisibility> getEntries;
    /**
     * Set once by the constructor and stored apart from ordinal, so reordering the constants does
     * not change what getRaw returns.
     */
    private final int raw;

    static {
        Companion = new AppVisibilityCompanion();
        getEntries = EnumEntriesKt.enumEntries(values());
    }

    private AppVisibility(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
