@file:JvmName("MillisPolicy")

package app.core2

import app.recovery.RecoveryPolicyConfig
import app.recovery.WatchdogThresholds

/** The watchdog's thresholds from this policy, normalized and turned from seconds into ms. */
fun RecoveryPolicyConfig.toMillisPolicy(): WatchdogThresholds {
    val n = normalized()
    return WatchdogThresholds(n.suspectAfterS * 1000L, n.staleAfterS * 1000L, n.directRecoveryAfterS * 1000L, n.parkAfterS * 1000L)
}
