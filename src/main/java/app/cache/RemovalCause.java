package app.cache;

import profile.ConfigDecisionKind;

/** What a stop does to the saved profile, under the switch map's names: DROP clears it, TOMBSTONE marks it stopped, KEEP keeps it. */
public final class RemovalCause {
    public static final ConfigDecisionKind DROP = ConfigDecisionKind.VOID_CONFIG;
    public static final ConfigDecisionKind TOMBSTONE = ConfigDecisionKind.MARK_STOPPED;
    public static final ConfigDecisionKind KEEP = ConfigDecisionKind.KEEP;

    private RemovalCause() {
    }

    public static ConfigDecisionKind[] values() {
        return ConfigDecisionKind.values();
    }
}
