/*
 * Seven reasons an incoming call offer is rejected, from BAD_ID (0) to UNKNOWN_SHAPE (6), coded in
 * declaration order.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum OfferRejectReason {
    BAD_ID(0), NOT_VOIP(1), DUPLICATE(2), ENDED_BEFORE_OFFER(3), STALE(4), NOT_ADMITTED(5), UNKNOWN_SHAPE(6);

    @NotNull
    public static final OfferRejectReasonCompanion Companion;
    private static final EnumEntries<OfferRejectReason> getEntries;
    /**
     * Code returned by getRaw. It is independent of ordinal, so reordering the constants keeps
     * stored codes valid.
     */
    private final int raw;

    static {
        Companion = new OfferRejectReasonCompanion();
        getEntries = EnumEntriesKt.enumEntries(values());
    }

    private OfferRejectReason(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
