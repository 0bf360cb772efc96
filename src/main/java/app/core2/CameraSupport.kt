/*
 * Builds a cache holder backed by a fresh TaskManager, and converts a recovery policy's thresholds
 * from seconds into milliseconds for the watchdog.
 */
package app.core2

import android.content.Context
import android.os.Build
import app.cache.BufferProfile
import app.cache.CacheConfig
import app.cache.CacheHolder
import background.tasks.TaskManager
import app.recovery.RecoveryPolicyConfig
import app.recovery.WatchdogThresholds

internal object CameraSupport {
    fun createStore(context: Context): CacheHolder {
        val scheduler = TaskManager()
        context.applicationContext
        // Below API level 31, BufferProfile is not read and the config gets 0.
        val clInt = if (Build.VERSION.SDK_INT >= 31) {
            BufferProfile.read(context)
        } else {
            0
        }
        return CacheHolder(store = scheduler, config = CacheConfig(logicalCoreCount = clInt))
    }

    fun toMillisPolicy(policy: RecoveryPolicyConfig): WatchdogThresholds {
        val n = policy.normalized()
        // Each value comes from the normalized policy and is multiplied by a Long literal, so 30 s
        // becomes 30000L ms with no Int overflow.
        return WatchdogThresholds(
            n.suspectAfterS * 1000L,
            n.staleAfterS * 1000L,
            n.directRecoveryAfterS * 1000L,
            n.parkAfterS * 1000L,
        )
    }
}
