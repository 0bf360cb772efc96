package app.share

import android.app.Activity
import android.content.Context
import app.mtls.AndroidPowerAdapter
import app.tunnel.WakeEvent

/**
 * Two roles. The share plugin's holder ([context], [activity]): the share provider's authority is
 * made from their package name. The device's awake state as the watchdog reads it: [adapter] is the power adapter whose power
 * manager tells whether the screen is on and the device out of idle. When the power receiver
 * reports a change, the time is taken from [clock], [onAwake] runs if the device is now awake (else
 * the time is kept as when it went to sleep), and [onChange] runs in any case.
 */
class DeviceStateTracker(
    val adapter: Any?,
    private val clock: Function0<*>,
    private val onAwake: () -> Any?,
    private val onChange: () -> Any?,
) {
    /** The share plugin's holder: its context and the activity attached now, if any. */
    constructor(context: Context, activity: Activity?) : this(null, NO_CLOCK, NO_CALLBACK, NO_CALLBACK) {
        this.context = context
        this.activity = activity
    }

    /** As a persisted list (DispatchRunnable 27): the entries, joined by [separator] under [key] in [preferences]. */
    @JvmField var items: Any? = null
    @JvmField var preferences: Any? = null
    @JvmField var key: Any? = null
    @JvmField var separator: Any? = null

    var context: Context? = null
        private set
    var activity: Activity? = null

    /** When the last power change was reported; null before the first. */
    @Volatile
    var changedAtMs: Long? = null
        private set

    /** When a change last found the device asleep; null before that. */
    @Volatile
    var sleptAtMs: Long? = null
        private set

    /** The `wake` event of the last change: it woke then, after sleeping since [sleptAtMs] when known. */
    internal fun wakeEvent(): WakeEvent = WakeEvent(changedAtMs ?: clock() as Long, sleptAtMs)

    /** True while the screen is on and the device is out of idle; a missing power manager counts as awake. */
    fun isAwake(): Boolean {
        val pm = (adapter as AndroidPowerAdapter).pm ?: return true
        return try {
            pm.isInteractive && !pm.isDeviceIdleMode
        } catch (e: RuntimeException) {
            true
        }
    }

    fun onPowerChanged() {
        val now = clock() as Long
        changedAtMs = now
        if (isAwake()) onAwake() else sleptAtMs = now
        onChange()
    }
}

private val NO_CLOCK: () -> Long = { 0L }
private val NO_CALLBACK: () -> Any? = { null }
