/*
 * Exposes Android conversation shortcuts to Flutter over a method channel, with every call
 * dispatched through onMethodCall. Synchronous calls run inline and turn any thrown error into a
 * fallback reply of false, 0 or "unknown". Mini-app pin requests are queued on the
 * ShortcutPinner's executor and reply through a callback. Pushed and migrated shortcuts share
 * createShortcutIntent. onAttachedToEngine must run before any other member because it sets every
 * lateinit field, and onDetachedFromEngine marks the pinner closed so later mini-app requests
 * answer false.
 */
package app.shortcut

import android.content.ComponentName
import android.content.Context
import android.content.Intent

import androidx.core.app.Person
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.util.concurrent.RejectedExecutionException

@Instrumented
class ConversationShortcutsPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    private lateinit var channel: MethodChannel
    private lateinit var applicationContext: Context
    /**
     * Built with a callback that sends onMiniAppShortcutRequested back to Dart; its closed flag
     * gates queued work.
     */
    private lateinit var miniApps: ShortcutPinner

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        applicationContext = binding.applicationContext
        channel = MethodChannel(binding.binaryMessenger, "com.landevan.pro/conversation_shortcuts")
        channel.setMethodCallHandler(this)
        miniApps = ShortcutPinner(applicationContext) { channel.invokeMethod("onMiniAppShortcutRequested", null) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        // A second detach returns here, so release is queued at most once per pinner.
        if (miniApps.closed) return
        miniApps.closed = true
        // Let queued work finish before the executor stops.
        miniApps.executor.execute { miniApps.release() }
        // With a standard ExecutorService, shutdown stops new submissions but still runs queued
        // tasks, including the release above.
        miniApps.executor.shutdown()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "pushConversationShortcut" -> {
                result.success(runCatching { pushShortcut(call) }.getOrDefault(false))
            }
            "migrateExistingShortcuts" -> {
                result.success(runCatching { migrateShortcuts() }.getOrDefault(0))
            }
            "requestMiniAppShortcut" -> {
                // Wrapping result lets requestPin reply later from the executor thread.
                val complete: (Boolean) -> Unit = { result.success(it) }
                if (miniApps.closed) {
                    complete(false)
                    return
                }
                // closed can change between the check and execute, so a rejected submission also
                // answers false.
                try {
                    miniApps.executor.execute { miniApps.requestPin(call, complete) }
                } catch (e: RejectedExecutionException) {
                    complete(false)
                }
            }
            "miniAppShortcutStatus" -> {
                // A non-string argument is passed as the empty string, and any failure reports
                // "unknown".
                result.success(runCatching { miniApps.getPinStatus(call.arguments as? String ?: "") }.getOrDefault("unknown"))
            }
            else -> result.notImplemented()
        }
    }

    private fun pushShortcut(call: MethodCall): Boolean {
        // Both ids are required; if either is missing, the call reports false and pushes nothing.
        val chatId = call.argument<String>("chatId") ?: return false
        val shortcutId = call.argument<String>("shortcutId") ?: return false
        // Labels fall back in a chain: a blank shortLabel uses shortcutId, and a blank personName
        // uses the resolved shortLabel, so with only ids given both become shortcutId.
        val shortLabel = call.argument<String>("shortLabel")?.takeIf { it.isNotBlank() }
            ?: shortcutId
        val personName = call.argument<String>("personName")?.takeIf { it.isNotBlank() }
            ?: shortLabel
        val personKey = call.argument<String>("personKey")
        val avatarBytes = call.argument<ByteArray>("avatarPngBytes")

        // Bytes that fail to decode, a null bitmap or a failed conversion all leave the icon null,
        // and the shortcut is still pushed without an avatar.
        val avatarIcon = avatarBytes?.let {
            runCatching {
                BitmapFactoryInstrumentation.decodeByteArray(it, 0, it.size)?.let { bmp ->
                    IconCompat.f(bmp)
                }
            }.getOrNull()
        }

        // The person key falls back to shortcutId when personKey is absent.
        val person = Person.Builder()
            .setName(personName)
            .setKey(personKey ?: shortcutId)
            .setImportant(true)
            .apply { avatarIcon?.let { setIcon(it) } }
            .build()

        val shortcut = ShortcutInfoCompat.Builder(applicationContext, shortcutId)
            .setShortLabel(shortLabel)
            .setLongLived(true)
            .setIsConversation()
            .setIntent(createShortcutIntent(chatId))
            .setPerson(person)
            .apply { avatarIcon?.let { setIcon(it) } }
            .build()

        return ShortcutManagerCompat.pushDynamicShortcut(applicationContext, shortcut)
    }

    private fun createShortcutIntent(chatId: String): Intent {
        val component = getLaunchComponent()
        return Intent(ACTION_OPEN_CONVERSATION).apply {
            // When no launcher component resolves, setPackage still limits the intent to this app.
            if (component != null) this.component = component else setPackage(applicationContext.packageName)
            putExtra(EXTRA_CHAT_ID, chatId)
            // NEW_TASK allows starting from outside an activity, and SINGLE_TOP reuses a matching
            // activity already on top.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }

    private fun getLaunchComponent(): ComponentName? = runCatching {
        applicationContext.packageManager.getLaunchIntentForPackage(applicationContext.packageName)?.component
    }.getOrNull()

    private fun migrateShortcuts(): Int {
        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(applicationContext)

        val launch = getLaunchComponent()
        var fixed = 0

        for (it in shortcuts) {
            if (!it.id.startsWith(PREFIX)) continue

            // Shortcuts already targeting the launcher activity with a chat id need no update.
            val intent = it.intent
            if (intent != null &&
                launch != null &&
                intent.action == ACTION_OPEN_CONVERSATION &&
                intent.component == launch &&
                intent.hasExtra(EXTRA_CHAT_ID)
            ) continue

            // For example, arx_conversation_42 gives chat id 42; an id that is only the prefix
            // gives a blank id and is skipped.
            val chatId = it.id.removePrefix(PREFIX)
            if (chatId.isBlank()) continue

            // The rebuilt shortcut carries over only the id and the label, not the person or the
            // icon.
            val updated = ShortcutInfoCompat.Builder(applicationContext, it.id)
                .setShortLabel(it.shortLabel ?: it.id)
                .setLongLived(true)
                .setIsConversation()
                .setIntent(createShortcutIntent(chatId))
                .build()
            // A push that returns false or throws is not counted, so the total reflects only
            // updated shortcuts.
            if (runCatching { ShortcutManagerCompat.pushDynamicShortcut(applicationContext, updated) }.getOrDefault(false)) fixed++
        }

        return fixed
    }

    companion object {
        /**
         * Only dynamic shortcuts whose id starts with this prefix are migrated.
         */
        private const val PREFIX = "arx_conversation_"
        private const val ACTION_OPEN_CONVERSATION = "com.landevan.pro.action.CONVERSATION_SHORTCUT"
        private const val EXTRA_CHAT_ID = "com.landevan.pro.extra.CHAT_ID"
    }
}
