package app.share

/**
 * The device's awake state as the watchdog reads it: [adapter] is the power adapter whose power
 * manager tells whether the screen is on and the device out of idle; [onChange] runs when the
 * power receiver reports a change.
 */
class DeviceStateTracker(val adapter: Any?, private val onChange: () -> Any?) {
    /** As a persisted list (DispatchRunnable 27): the entries, joined by [separator] under [key] in [preferences]. */
    @JvmField var items: Any? = null
    @JvmField var preferences: Any? = null
    @JvmField var key: Any? = null
    @JvmField var separator: Any? = null

    fun onPowerChanged() {
        onChange()
    }
}
