/*
 * Three actions, connect, apply and recovery, with a private entries object built from values().
 */
package app.tunnel;

public enum ServiceAction {
    CONNECT,
    APPLY,
    RECOVERY;

    private static final Ie.a_2 entries = ea.a6_2.a(values());
}
