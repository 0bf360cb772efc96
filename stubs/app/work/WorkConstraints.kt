// Stand-in for AndroidX work's Constraints (named app.work.WorkConstraints in the tree): what a work request needs before it runs.
package app.work

import network.NetworkRequestHolder

class WorkConstraints(
    val requiredNetworkRequest: NetworkRequestHolder,
    val requiredNetworkType: NetworkType,
    val requiresCharging: Boolean,
    val requiresDeviceIdle: Boolean,
    val requiresBatteryNotLow: Boolean,
    val requiresStorageNotLow: Boolean,
    val contentTriggerUpdateDelayMillis: Long,
    val contentTriggerMaxDelayMillis: Long,
    val contentUriTriggers: Set<Any>,
)
