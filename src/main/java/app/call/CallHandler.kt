package app.call

import android.app.NotificationManager
import android.content.Context
import app.call2.AccessTokenStore
import app.call2.ConnectRequest
import app.calls.notify.NotificationChannelType
import caller.cache.AccountStore

/**
 * Serves both call host APIs. [primary] is the application context the operations act on;
 * [secondary] is what the registering side passes with it (the messenger or the plugin).
 */
open class CallHandler(val primary: Any, val secondary: Any?) : ConnectRequest {
    val context: Any
        get() = primary

    /** The native call state store, read by the push handler (ring_suppressed, accounts mirror). */
    private fun stateStore(): AccessTokenStore =
        AccessTokenStore((primary as Context).applicationContext.getSharedPreferences("arx_call_native_state", 0))

    /** Pushes ring or not from now on; the push handler reads the flag as "true" or "false". */
    fun saveRingSuppressed(suppressed: Boolean) {
        stateStore().commitAll(listOf("ring_suppressed" to suppressed.toString()))
    }

    /** eraseAccountState: drops the account from the accounts mirror. */
    fun clearState(accountId: String?) {
        if (accountId != null) AccountStore(stateStore()).removeAccount(accountId)
    }

    /** cancelNonCallNotifications: cancels every posted notification outside the call channels. */
    fun cancelAllNotifications() {
        val manager = (primary as Context).getSystemService(NotificationManager::class.java) ?: return
        val callChannels = NotificationChannelType.values().map { it.id }.toSet()
        for (posted in manager.activeNotifications) {
            if (posted.notification.channelId !in callChannels) manager.cancel(posted.tag, posted.id)
        }
    }
}
