/*
 * Holds one PowerManager.WakeLock reference. The holder neither acquires nor releases the lock, so
 * whoever builds it owns the lock's lifecycle.
 */
package app.call2;

import android.os.PowerManager;

public final class WakeLockHolder {
    public final PowerManager.WakeLock wakeLock;

    public WakeLockHolder(PowerManager.WakeLock wakeLock) {
        super();
        this.wakeLock = wakeLock;
    }
}
