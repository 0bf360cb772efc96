/*
 * Immutable snapshot of received bytes, sent bytes and the last handshake time in epoch seconds.
 * Equality compares all three fields by value.
 */
package app.vpn;

import app.hashing.HashCombiner;
import app.strings.MapUtils;

public final class WgStats {
    public final long lastHandshakeEpochSec;
    public final long rxBytes;
    public final long txBytes;

    /**
     * The parameter order is rx, tx, handshake, which differs from the order the fields are
     * declared in.
     */
    public WgStats(long rxBytes, long txBytes, long lastHandshakeEpochSec) {
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
        this.lastHandshakeEpochSec = lastHandshakeEpochSec;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WgStats)) {
            return false;
        }
        WgStats wgStats = (WgStats) other;
        return this.rxBytes == wgStats.rxBytes && this.txBytes == wgStats.txBytes && this.lastHandshakeEpochSec == wgStats.lastHandshakeEpochSec;
    }

    /**
     * Passes the rx hash times 31 and the tx value to HashCombiner.combine, then adds the
     * handshake hash. Only fields that equals also compares feed the hash, so equal stats give
     * equal hashes.
     */
    public final int hashCode() {
        return Long.hashCode(this.lastHandshakeEpochSec) + HashCombiner.combine(this.txBytes, Long.hashCode(this.rxBytes) * 31, 31);
    }

    public final String toString() {
        long tx = this.txBytes;
        long lastHandshake = this.lastHandshakeEpochSec;
        // startDescription builds the opening text from rx and the two labels. The tx value and
        // handshake time are then appended after it.
        StringBuilder startDescription = MapUtils.startDescription(this.rxBytes, "WgStats(rxBytes=", ", txBytes=");
        startDescription.append(tx);
        startDescription.append(", lastHandshakeEpochSec=");
        startDescription.append(lastHandshake);
        startDescription.append(")");
        return startDescription.toString();
    }
}
