package com.landevan.pro

import android.content.Intent
import android.net.Uri
import app.platform.call
import app.platform.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LaunchIntentsTest {
    private fun launch(intent: Intent) {
        Robolectric.buildActivity(MainActivity::class.java, intent.setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun `a widget tap hands its deep link to Dart once, for the matching scheme only`() {
        val dart = startApp()
        dart.takeOutbox()
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("arx.prod://home-widget/vpn")))
        assertTrue(dart.takeOutbox().any { "onHomeWidgetDeepLink arx.prod://home-widget/vpn" in it.toString() })
        val channel = "arx.app/home_widget_deep_link"
        assertEquals(null, dart.call(channel, "consumePendingHomeWidgetDeepLink", "arx.dev"))
        assertEquals("arx.prod://home-widget/vpn", dart.call(channel, "consumePendingHomeWidgetDeepLink", "arx.prod"))
        assertEquals(null, dart.call(channel, "consumePendingHomeWidgetDeepLink", "arx.prod"))
    }

    @Test
    fun `the SOS shortcut reaches Dart`() {
        val dart = startApp()
        dart.takeOutbox()
        launch(Intent("com.landevan.pro.action.SOS_SHORTCUT"))
        assertTrue(dart.takeOutbox().any { it.toString().startsWith("com.landevan.pro/sos_shortcut <- onSosShortcut") })
    }
}
