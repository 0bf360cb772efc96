package com.landevan.pro.share

import android.content.Intent
import app.platform.startApp
import com.landevan.pro.MainActivity
import java.io.File
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ShareActivityTest {
    @Test
    fun `shared text goes to the picked chats through share_payload json and reaches Dart`() {
        val dart = startApp()
        val app = RuntimeEnvironment.getApplication()
        val share = Robolectric.buildActivity(ShareActivity::class.java,
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello")).setup().get()
        ShadowLooper.idleMainLooper()
        share.send(setOf("c1"), "hello")
        val payload = JSONObject(File(app.cacheDir, "share_payload.json").readText())
        assertEquals("c1", payload.getJSONArray("contacts").getString(0))
        assertEquals("hello", payload.getString("message"))
        val handOver = shadowOf(app).nextStartedActivity
        assertEquals("com.landevan.pro.SHARE_PAYLOAD", handOver.action)

        dart.takeOutbox()
        Robolectric.buildActivity(MainActivity::class.java, handOver).setup()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        val sent = dart.takeOutbox().map { it.toString() }
        assertTrue(sent.toString(), sent.any { "onSharePayloadReceived" in it })
    }
}
