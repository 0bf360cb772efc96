package app.shortcut

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.MethodCall
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Requests pinned mini-app shortcuts. Each request registers a receiver for the launcher's
 * confirmation; a confirmed pin is reported through onEvent as {id, requestId}.
 */
class ShortcutPinner(
    private val context: Context,
    val onEvent: (Map<String, String>) -> Unit,
) {
    @Volatile
    var closed = false
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val mainHandler = Handler(Looper.getMainLooper())
    val receivers = ConcurrentHashMap<String, BroadcastReceiver>()

    private val shortcutManager: ShortcutManager?
        get() = context.getSystemService(ShortcutManager::class.java)

    /** Runs on the executor; the answer is always posted to the main thread. */
    fun requestPin(call: MethodCall, complete: (Boolean) -> Unit) {
        val pinned = runCatching { !closed && pinShortcut(call) }.getOrDefault(false)
        mainHandler.post { complete(pinned) }
    }

    fun pinShortcut(call: MethodCall): Boolean {
        val manager = shortcutManager ?: return false
        if (!manager.isRequestPinShortcutSupported) return false
        val id = call.argument<String>("shortcutId")?.takeIf { it.isNotBlank() } ?: return false
        val route = call.argument<String>("route")?.takeIf { it.isNotBlank() } ?: return false
        val label = call.argument<String>("shortLabel")?.takeIf { it.isNotBlank() } ?: id
        val iconBytes = call.argument<ByteArray>("iconPngBytes")

        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component
        val intent = Intent(Intent.ACTION_MAIN).apply {
            if (launch != null) component = launch else setPackage(context.packageName)
            putExtra("route", route)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
        val builder = ShortcutInfo.Builder(context, id).setShortLabel(label).setIntent(intent)
        iconBytes?.let { bytes ->
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { builder.setIcon(Icon.createWithBitmap(it)) }
        }

        val requestId = UUID.randomUUID().toString()
        val action = "${context.packageName}.MINI_APP_SHORTCUT_PINNED.$requestId"
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) {
                unregister(requestId)
                if (!closed) onEvent(mapOf("id" to id, "requestId" to requestId))
            }
        }
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, IntentFilter(action), Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, IntentFilter(action))
        }
        receivers[requestId] = receiver
        val callback = PendingIntent.getBroadcast(
            context, requestId.hashCode(), Intent(action).setPackage(context.packageName),
            PendingIntent.FLAG_IMMUTABLE,
        )
        val asked = runCatching { manager.requestPinShortcut(builder.build(), callback.intentSender) }.getOrDefault(false)
        if (!asked) unregister(requestId)
        return asked
    }

    /** "unsupported" when the launcher can't pin, else "pinned" or "not_pinned". */
    fun getPinStatus(id: String): String {
        val manager = shortcutManager ?: return "unsupported"
        if (!manager.isRequestPinShortcutSupported) return "unsupported"
        return if (manager.pinnedShortcuts.any { it.id == id }) "pinned" else "not_pinned"
    }

    fun unregister(requestId: String) {
        receivers.remove(requestId)?.let { runCatching { context.unregisterReceiver(it) } }
    }

    /** Unregisters the given request receiver, if still registered. */
    fun removeReceiver(receiver: BroadcastReceiver) {
        receivers.entries.firstOrNull { it.value === receiver }?.let { unregister(it.key) }
    }

    fun release() {
        receivers.keys.toList().forEach { unregister(it) }
    }
}
