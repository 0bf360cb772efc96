package app.mtls

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.VpnService
import android.os.PowerManager
import app.power.PowerReceiver
import app.share.DeviceStateTracker
import com.newrelic.agent.android.instrumentation.LogInstrumentation

/** Reports screen on/off and device-idle changes to a tracker through a broadcast receiver. */
class AndroidPowerAdapter(context: VpnService) {

    private val appContext = context.applicationContext

    val pm: PowerManager? = appContext.getSystemService(PowerManager::class.java)

    private var receiver: PowerReceiver? = null

    /** Registers the power receiver once; a failed registration is only logged. */
    @Synchronized
    fun register(tracker: DeviceStateTracker) {
        // While a receiver is held, later calls do nothing, so it is never registered twice.
        if (receiver != null) return
        val r = PowerReceiver(tracker, 6)
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
        }
        try {
            // Protected broadcasts: the system is the only possible sender.
            Y1.d_2.i(appContext, r, filter, Context.RECEIVER_NOT_EXPORTED)
            // This is set only after registration succeeds, so unregister never removes a receiver
            // that was never added.
            receiver = r
        } catch (e: RuntimeException) {
            LogInstrumentation.w("AndroidPowerAdapter", "could not register the power receiver", e)
        }
    }

    @Synchronized
    fun unregister() {
        val r = receiver ?: return
        // This is cleared first, so a failed unregister still lets register run again.
        receiver = null
        try {
            appContext.unregisterReceiver(r)
        } catch (e: IllegalArgumentException) {
            LogInstrumentation.d("AndroidPowerAdapter", "power receiver already gone")
        }
    }
}
