/*
 * Two trigger origins, AUTO and USER, coded 0 and 1 in declaration order and read through getRaw.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TriggerSource {
    AUTO(0), USER(1);

    @NotNull
    public static final TriggerSourceCompanion Companion;
    private static final EnumEntries<TriggerSource> getEntries;
    /**
     * Fixed by the constructor, independent of ordinal.
     */
    private final int raw;

    static {
        Companion = new TriggerSourceCompanion();
        getEntries = EnumEntriesKt.enumEntries(values());
    }

    private TriggerSource(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
