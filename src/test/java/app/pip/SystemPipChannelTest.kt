package app.pip

import android.content.pm.PackageManager
import android.util.Rational
import app.platform.call
import app.platform.startApp
import app.media3.EngineHolder
import com.landevan.pro.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SystemPipChannelTest {
    @Test
    fun `arm keeps a clamped aspect ratio where PiP exists, and disarm drops it`() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val dart = startApp()
        val pip = (EngineHolder.instance!!.e as MainActivity).pipHandler!!
        assertEquals(true, dart.call("com.landevan.pro/system_pip", "isSupported"))
        dart.call("com.landevan.pro/system_pip", "arm", mapOf("aspectRatio" to 3.0))
        assertEquals(true to Rational(2390, 1000), pip.flag to pip.data)
        dart.call("com.landevan.pro/system_pip", "disarm")
        assertEquals(false, pip.flag)
    }
}
