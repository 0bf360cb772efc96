package app.call2

import android.os.Process
import app.galvetra.GalveTraLatches
import app.galvetra.GalveTraStore
import app.galvetra.GalveTraSupport
import app.galvetra.LatchStore
import app.galvetra.PendingFields
import com.landevan.pro.callnative.ArxRingActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowProcess
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ProcessGuardTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun `an idle process with a pending core change ends at a five-minute check, not while an activity lives`() {
        // The old core is latched and the new one is pending.
        val prefs = app.getSharedPreferences("arx_call_core_switch", 0)
        GalveTraLatches.latchStore = LatchStore(FeatureProfile(prefs), true).also { it.loadLatched(0) }
        GalveTraSupport.applyPending(PendingFields(1, 100, 0, "none", false, 0, 0), GalveTraStore(prefs, true))
        // No input waits for Dart: the journal is this app's (a former test's app may have left inputs in its own).
        CallNativeHelper.queue = null
        ProcessGuard.registered = false
        ProcessGuard.activityCount = 0
        ProcessGuard.register(app)
        val screen = Robolectric.buildActivity(ArxRingActivity::class.java).create()
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES)
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))
        screen.destroy()
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
