// Stand-in for the Go side of libwg-go (wireguard-go's tunnels): keeps each tunnel's UAPI configuration and state.
package com.wireguard.android.backend;

import java.util.HashMap;
import java.util.Map;

final class GoTunnels {
    private static final class Tunnel {
        final String settings;
        final long handshakeEpochSec = System.currentTimeMillis() / 1000L;
        final int socketV4;
        final int socketV6;

        Tunnel(String settings, int socketV4, int socketV6) {
            this.settings = settings;
            this.socketV4 = socketV4;
            this.socketV6 = socketV6;
        }
    }

    private static final Map<Integer, Tunnel> tunnels = new HashMap<>();
    private static int nextHandle = 0;
    private static int nextSocket = 100;

    /** Returns a handle, or -1 when the interface or the UAPI configuration is unusable. */
    static synchronized int wgTurnOn(String ifName, int tunFd, String settings) {
        if (ifName == null || tunFd < 0 || settings == null || !settings.contains("private_key=")) return -1;
        // As wireguard-go's UAPI set: every key is 32 bytes in hex.
        for (String line : settings.split("\n")) {
            if (line.matches("(private|public|preshared)_key=.*") && !line.matches(".*=[0-9a-f]{64}")) return -1;
        }
        int handle = nextHandle++;
        tunnels.put(handle, new Tunnel(settings, nextSocket++, nextSocket++));
        return handle;
    }

    static synchronized void wgTurnOff(int handle) {
        tunnels.remove(handle);
    }

    static synchronized int wgGetSocketV4(int handle) {
        Tunnel tunnel = tunnels.get(handle);
        return tunnel == null ? -1 : tunnel.socketV4;
    }

    static synchronized int wgGetSocketV6(int handle) {
        Tunnel tunnel = tunnels.get(handle);
        return tunnel == null ? -1 : tunnel.socketV6;
    }

    /** The UAPI "get" answer: the given settings, each peer followed by its handshake and byte counts. */
    static synchronized String wgGetConfig(int handle) {
        Tunnel tunnel = tunnels.get(handle);
        if (tunnel == null) return null;
        StringBuilder out = new StringBuilder();
        boolean inPeer = false;
        for (String line : tunnel.settings.split("\n")) {
            if (line.isEmpty() || line.startsWith("replace_")) continue;
            if (line.startsWith("public_key=")) {
                if (inPeer) appendPeerState(out, tunnel);
                inPeer = true;
            }
            out.append(line).append('\n');
        }
        if (inPeer) appendPeerState(out, tunnel);
        return out.toString();
    }

    private static void appendPeerState(StringBuilder out, Tunnel tunnel) {
        out.append("last_handshake_time_sec=").append(tunnel.handshakeEpochSec).append('\n');
        out.append("last_handshake_time_nsec=0\n");
        out.append("rx_bytes=0\n");
        out.append("tx_bytes=0\n");
    }

    static String wgVersion() {
        return "stand-in";
    }
}
