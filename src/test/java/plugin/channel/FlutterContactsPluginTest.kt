package plugin.channel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import android.media.AudioManager
import android.media.MediaPlayer

@RunWith(RobolectricTestRunner::class)
class FlutterContactsPluginTest {
    private var activity: Activity? = null
    private val messenger: DartMessenger = run {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, state: Bundle?) { activity = a }
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, state: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
        start.AppStart().start()
    }

    /** Calls the ringtones channel as Dart does and waits for the answer the executor posts back. */
    private fun call(method: String, args: Map<String, Any?>?, then: () -> Unit = {}): Any? {
        var answer: Any? = NONE
        messenger.invokeFromDart(FlutterContactsPlugin.RINGTONES_CHANNEL, method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "$errorCode: $errorMessage" }
            override fun notImplemented() { answer = "notImplemented" }
        })
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end && shadowOf(activity).peekNextStartedActivityForResult() == null && method == "pick") {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        then()
        while (answer === NONE && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        return answer
    }

    @Test
    fun `the registered ringtones channel stores and reads the default uri`() {
        val uri = "content://media/internal/audio/media/5"
        assertEquals(true, call("setDefaultUri", mapOf("type" to "ringtone", "uri" to uri)))
        assertEquals(uri, call("getDefaultUri", mapOf("type" to "ringtone")))
        assertEquals(null, call("getDefaultUri", mapOf("type" to "alarm")))
    }

    @Test
    fun `play sounds the ringtone at the uri and stop ends it`() {
        val uri = Uri.parse("content://media/internal/audio/media/7")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), ShadowMediaPlayer.MediaInfo(1000, 0))
        RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        val players = ArrayList<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        assertEquals(true, call("play", mapOf("uri" to uri.toString())))
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.last()).state)
        assertEquals(null, call("stop", null))
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.last()).state)
    }

    @Test
    fun `get needs a uri and unknown methods are not implemented`() {
        assertEquals("flutter_contacts_error: Failed to handle get: uri is required", call("get", emptyMap()))
        assertEquals("notImplemented", call("shuffle", null))
    }

    @Test
    fun `pick starts the system picker and answers the picked uri`() {
        val picked = "content://media/internal/audio/media/9"
        val answer = call("pick", mapOf("type" to "alarm")) {
            val started = shadowOf(activity).nextStartedActivityForResult
            assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, started.intent.action)
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse(picked)))
        }
        assertEquals(picked, answer)
    }

    private companion object {
        val NONE = Any()
    }
}
