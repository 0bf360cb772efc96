package app.power

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.landevan.pro.MainActivity

/** Broadcast receiver whose [kind] picks the role; kind 2 tells Dart the saved passwords changed. */
class PowerReceiver(val target: Any, val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (kind) {
            2 -> {
                val activity = target as MainActivity
                activity.passwordAutofillChannel?.a("onPasswordsChanged", null, null)
            }
            else -> throw UnsupportedOperationException("PowerReceiver kind $kind")
        }
    }
}
