package app.call2;

/** The companion of OfferRejectReason; nothing looks codes up through it. */
public final class OfferRejectReasonCompanion {
}
