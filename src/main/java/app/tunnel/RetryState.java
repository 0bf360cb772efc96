/*
 * Five retry phases, from idle to exhausted, each with a lowercase wire string returned by
 * getWireName.
 */
package app.tunnel;

import org.jetbrains.annotations.NotNull;

public enum RetryState {
    IDLE("idle"),
    ATTEMPTING("attempting"),
    WAITING("waiting"),
    SUCCEEDED("succeeded"),
    EXHAUSTED("exhausted");

    /**
     * Built once when the enum initializes and shared by every getEntries call.
     */
    private static final Ie.a_2 entries = ea.a6_2.a(values());

    @NotNull
    private final String wireName;

    RetryState(String str) {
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
