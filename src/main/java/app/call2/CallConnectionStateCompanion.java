package app.call2;

/** The companion of CallConnectionState; nothing looks codes up through it. */
public final class CallConnectionStateCompanion {
}
