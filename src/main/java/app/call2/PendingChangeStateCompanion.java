package app.call2;

/** The companion of PendingChangeState; nothing looks codes up through it. */
public final class PendingChangeStateCompanion {
}
