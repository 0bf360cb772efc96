package app.call2;

/** The companion of CallEventType; nothing looks codes up through it. */
public final class CallEventTypeCompanion {
}
