package app.call2;

/** The companion of RemoteEndReason; nothing looks codes up through it. */
public final class RemoteEndReasonCompanion {
}
