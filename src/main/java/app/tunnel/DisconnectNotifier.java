/*
 * Runnable that sends the DISCONNECTED wire name through the bridge's eventSink via success when
 * it runs, and does nothing if the sink is null.
 */
package app.tunnel;

public final class DisconnectNotifier implements Runnable {
    public final int variant;
    public final VpnTunnelBridge bridge;

    public DisconnectNotifier(VpnTunnelBridge vpnTunnelBridge, int i) {
        this.variant = i;
        this.bridge = vpnTunnelBridge;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Case 0 and every other variant run identical steps, so the variant value does not change
        // the outcome.
        switch (this.variant) {
            case 0:
                // The field is read once into a local, so the null check and the call use the same
                // reference.
                ge.h_2 eventSink = this.bridge.eventSink;
                if (eventSink != null) {
                    eventSink.success(ConnectionState.DISCONNECTED.getWireName());
                    return;
                }
                return;
            default:
                ge.h_2 eventSink2 = this.bridge.eventSink;
                if (eventSink2 != null) {
                    eventSink2.success(ConnectionState.DISCONNECTED.getWireName());
                    return;
                }
                return;
        }
    }
}
