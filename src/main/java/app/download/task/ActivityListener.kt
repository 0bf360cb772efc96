package app.download.task

import android.content.Intent
import app.call2.CallAlerts2
import io.flutter.plugin.common.PluginRegistry

/** New-intent listener; [kind] 1 is the call plugin's: an OPEN_CALL intent shows the call over the lock screen. */
class ActivityListener(val owner: Any?, val kind: Int) : PluginRegistry.NewIntentListener {
    override fun onNewIntent(intent: Intent): Boolean {
        val activity = CallAlerts2.lockedActivity?.get() ?: return false
        CallAlerts2.handleOpenCallIntent(activity, intent)
        // The intent is left for the other listeners too.
        return false
    }
}
