/*
 * Two tunnel kinds with no fields except a private entries object built from values().
 */
package app.tunnel;

public enum TunnelType {
    WIREGUARD,
    XRAY;

    private static final Ie.a_2 entries = ea.a6_2.a(values());
}
