/*
 * Five tunnel connection states, each carrying the lowercase wireName string that getWireName
 * returns.
 */
package app.tunnel;

import org.jetbrains.annotations.NotNull;

public enum ConnectionState {
    DISCONNECTED("disconnected"),
    CONNECTING("connecting"),
    CONNECTED("connected"),
    DISCONNECTING("disconnecting"),
    FAILED("failed");

    /**
     * Built once from values() when the enum class initializes, and getEntries returns this same
     * object on every call.
     */
    private static final Ie.a_2 entries = ea.a6_2.a(values());

    @NotNull
    private final String wireName;

    ConnectionState(String str) {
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
