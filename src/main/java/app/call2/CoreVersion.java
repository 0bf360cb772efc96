/*
 * Core selection states OLD_CORE, NEW_CORE and UNRESOLVED, coded 0, 1 and 2.
 * CoreVersionCompanion.fromRaw turns a stored code back into a constant.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CoreVersion {
    OLD_CORE(0), NEW_CORE(1), UNRESOLVED(2);

    @NotNull
    public static final CoreVersionCompanion Companion;
    private static final EnumEntries<CoreVersion> getEntries;
    /**
     * Code matched by CoreVersionCompanion.fromRaw.
     */
    private final int raw;

    static {
        Companion = new CoreVersionCompanion();
        getEntries = EnumEntriesKt.enumEntries(values());
    }

    private CoreVersion(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
