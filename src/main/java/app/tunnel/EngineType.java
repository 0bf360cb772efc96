/*
 * Two engine kinds, each with a lowercase wireName returned by getWireName; Companion points at
 * the shared EngineLookup instance.
 */
package app.tunnel;

import org.jetbrains.annotations.NotNull;

public enum EngineType {
    WIREGUARD("wireguard"),
    XRAY("xray");

    private static final Ie.a_2 entries = ea.a6_2.a(values());

    @NotNull
    public static final EngineLookup Companion = EngineLookup.INSTANCE;

    @NotNull
    private final String wireName;

    EngineType(String str) {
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
