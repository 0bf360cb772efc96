package app.power

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.share.DeviceStateTracker
import com.landevan.pro.MainActivity

/**
 * Broadcast receiver whose [kind] picks the role; kind 2 tells Dart the saved passwords changed,
 * kind 6 tells the device-state tracker that the screen or idle mode changed.
 */
class PowerReceiver(val target: Any, val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            2 -> {
                val activity = target as MainActivity
                activity.passwordAutofillChannel?.a("onPasswordsChanged", null, null)
            }
            6 -> (target as DeviceStateTracker).onPowerChanged()
            else -> throw UnsupportedOperationException("PowerReceiver kind $kind")
        }
    }
}
