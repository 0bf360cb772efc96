// The start command's host part: starts the app under Robolectric as Android does (the manifest's Application, then
// the launcher activity, whose Flutter activity stand-in configures the engine), then plays the Dart side from a
// script and prints each reply, what native code sends to Dart, and what intents start, post or broadcast.
//
// Run: mvn -q test -Dtest=AppStart -Dstart.script=path/to/script (default: src/test/resources/start/channels.txt)
// Script lines:
//   call <channel> <method> [json arguments]   a method call, as Dart's MethodChannel.invokeMethod
//   send <channel> <json message>              a message with the standard codec, as a Pigeon or BasicMessageChannel
//   activity|service|receiver <class> [action] [json extras]   an intent delivered to a manifest component
//   broadcast <action> [json extras]           an intent broadcast to the app
//   dart <channel> <json reply>                answers the oldest message native code sent on channel
package start

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppStart {
    /** The device's keystore, which Robolectric lacks (biometry and saved passwords use it). */
    @get:org.junit.Rule val keyStore = app.platform.AndroidKeyStoreRule()
    private val out = StringBuilder()
    private var notified = 0
    private val pending = mutableListOf<DartMessenger.Outgoing>()

    @Test
    fun run() {
        val path = System.getProperty("start.script") ?: "src/test/resources/start/channels.txt"
        val messenger = start()
        File(path).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
            .forEach { play(it, messenger) }
        println(out)
    }

    /** Starts the launcher activity and returns the messenger of the engine it configured. */
    fun start(): DartMessenger {
        // A new process: the engine a former test's application left in the process-wide holders is dropped.
        app.media3.EngineHolder.instance = null
        io.flutter.embedding.engine.FlutterEngineCache.getInstance().put(app.media3.EngineHolder.ENGINE_ID, null)
        // So is the work manager, which runs its workers with that application's context.
        app.work.WorkManagerImpl::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val app = RuntimeEnvironment.getApplication()
        line("application ${app.javaClass.name}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("the manifest names no launcher activity")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, launch).setup().get() as Vd.o
        line("launched ${cls.name}")
        val engine = activity.flutterEngine ?: error("the activity holds no engine")
        line("dart entrypoint ${engine.b.entrypoint}")
        drain(engine.b.e)
        return engine.b.e
    }

    private fun play(command: String, messenger: DartMessenger) {
        line("> $command")
        val words = command.split(Regex("\\s+"), limit = 4)
        when (words[0]) {
            "call" -> {
                var answered = false
                messenger.invokeFromDart(words[1], words[2], words.getOrNull(3)?.let(::json),
                    object : MethodChannel.Result {
                        override fun success(result: Any?) = line("  success ${show(result)}").also { answered = true }
                        override fun error(code: String, message: String?, details: Any?) =
                            line("  error $code $message ${show(details)}").also { answered = true }
                        override fun notImplemented() = line("  notImplemented").also { answered = true }
                    })
                // A handler may answer from its own thread: wait for the reply, up to five seconds.
                val end = System.currentTimeMillis() + 5000
                while (!answered && System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
                if (!answered) line("  no reply yet")
            }
            "send" -> messenger.sendFromDart(words[1], json(command.split(Regex("\\s+"), limit = 3)[2]),
                StandardMessageCodec.INSTANCE) { line("  reply ${show(it)}") }
            "dart" -> pending.firstOrNull { it.channel == words[1] }.let { answer ->
                if (answer == null) return line("  nothing sent on ${words[1]}")
                pending.remove(answer)
                answer.reply(StandardMessageCodec.INSTANCE.encodeMessage(json(command.split(Regex("\\s+"), limit = 3)[2])))
            }
            "broadcast" -> context().sendBroadcast(intent(null, command.split(Regex("\\s+"), limit = 2).getOrNull(1)))
            "activity", "service", "receiver" -> deliver(words[0], Class.forName(words[1]),
                command.split(Regex("\\s+"), limit = 3).getOrNull(2))
            else -> line("  unknown command")
        }
        drain(messenger)
    }

    private fun deliver(kind: String, cls: Class<*>, rest: String?) {
        val intent = intent(cls, rest)
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            "activity" -> Robolectric.buildActivity(cls as Class<Activity>, intent).setup()
            "service" -> Robolectric.buildService(cls as Class<Service>, intent).create().startCommand(0, 1)
            else -> (cls.getDeclaredConstructor().newInstance() as BroadcastReceiver).onReceive(context(), intent)
        }
    }

    /** An intent from "[action] [json extras]", addressed to cls when given. */
    private fun intent(cls: Class<*>?, rest: String?): Intent {
        val intent = if (cls != null) Intent(context(), cls) else Intent()
        var extras = rest?.trim()
        if (extras != null && !extras.startsWith("{")) {
            intent.action = extras.substringBefore(' ')
            extras = extras.substringAfter(' ', "").trim()
        }
        if (!extras.isNullOrEmpty()) (json(extras) as Map<*, *>).forEach { (k, v) -> putExtra(intent, k as String, v) }
        return intent
    }

    private fun putExtra(intent: Intent, key: String, value: Any?) {
        when (value) {
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is Map<*, *> -> intent.putExtra(key, Bundle().apply { value.forEach { (k, v) -> putString(k as String, v?.toString()) } })
            else -> intent.putExtra(key, value?.toString())
        }
    }

    /** Runs what was posted to the main looper, then prints what native code sent and what the app started. */
    private fun drain(messenger: DartMessenger) {
        ShadowLooper.idleMainLooper()
        messenger.takeOutbox().forEach { line("  to dart: $it"); pending.add(it) }
        val app = shadowOf(context() as Application)
        generateSequence { app.nextStartedActivity }.forEach { line("  started activity $it") }
        generateSequence { app.nextStartedService }.forEach { line("  started service $it") }
        app.broadcastIntents.forEach { line("  broadcast $it") }
        app.clearBroadcastIntents()
        val notifications = context().getSystemService(NotificationManager::class.java)
        shadowOf(notifications).allNotifications.drop(notified).forEach { line("  notification ${it.extras}") }
        notified = shadowOf(notifications).allNotifications.size
    }

    private fun context(): Context = RuntimeEnvironment.getApplication()

    private fun line(text: String) {
        out.append(text).append('\n')
    }

    private fun show(value: Any?): String = when (value) {
        is ByteArray -> "bytes[${value.size}]"
        is List<*> -> value.joinToString(", ", "[", "]") { show(it) }
        else -> value.toString()
    }

    companion object {
        /** JSON text to what the standard codec carries: maps, lists, strings, ints, longs, doubles, booleans, null. */
        fun json(text: String): Any? = plain(JSONTokener(text).nextValue())

        private fun plain(value: Any?): Any? = when (value) {
            JSONObject.NULL -> null
            is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
            is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
            is Long -> if (value in Int.MIN_VALUE..Int.MAX_VALUE) value.toInt() else value
            else -> value
        }
    }
}
