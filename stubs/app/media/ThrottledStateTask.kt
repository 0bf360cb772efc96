// Stand-in for Media3's wake/wifi lock update task (mode 0 wake lock, mode 1 wifi lock), run once while pending.
package app.media

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.PowerManager
import app.database.DatabaseConfiguration
import backend.BackendResult
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

class ThrottledStateTask(
    private val config: DatabaseConfiguration,
    private val pending: AtomicBoolean,
    private val enabled: Boolean,
    private val active: Boolean,
    private val mode: Int,
) : Runnable {
    override fun run() {
        if (pending.getAndSet(false)) apply(config, enabled && active, mode)
    }

    companion object {
        private val locks = WeakHashMap<DatabaseConfiguration, Any>()

        @SuppressLint("WakelockTimeout")
        fun apply(config: DatabaseConfiguration, hold: Boolean, mode: Int) = synchronized(locks) {
            val context = (config.context as BackendResult).first as Context
            val lock = locks.getOrPut(config) {
                if (mode == 0) {
                    (context.getSystemService(Context.POWER_SERVICE) as PowerManager)
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeLockManager").apply { setReferenceCounted(false) }
                } else {
                    (context.getSystemService(Context.WIFI_SERVICE) as WifiManager)
                        .createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "WifiLockManager").apply { setReferenceCounted(false) }
                }
            }
            when (lock) {
                is PowerManager.WakeLock -> if (hold) lock.acquire() else lock.release()
                is WifiManager.WifiLock -> if (hold) lock.acquire() else lock.release()
            }
        }
    }
}
