/*
 * Seven health states, each mapped to a lowercase wire string through getWireName; Companion
 * refers to the shared ProtocolLookup instance.
 */
package app.tunnel;

import org.jetbrains.annotations.NotNull;

public enum HealthState {
    NO_NETWORK("no_network"),
    HEALTHY("healthy"),
    SUSPECT("suspect"),
    STALE("stale"),
    RECOVERING("recovering"),
    NEEDS_APP("needs_app"),
    REVOKED("revoked");

    /**
     * Built from values() once at class initialization, and getEntries always returns this one
     * object.
     */
    private static final Ie.a_2 entries = ea.a6_2.a(values());

    @NotNull
    public static final ProtocolLookup Companion = ProtocolLookup.INSTANCE;

    @NotNull
    private final String wireName;

    HealthState(String str) {
        this.wireName = str;
    }

    public static Ie.a_2 getEntries() {
        return entries;
    }

    @NotNull
    public final String getWireName() {
        return this.wireName;
    }
}
