package app.call2

import android.app.NotificationManager
import android.media.AudioManager
import android.provider.Settings
import app.calls.notify.RingSound
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RingSoundRuleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager = app.getSystemService(NotificationManager::class.java)!!
    private val audio = app.getSystemService(AudioManager::class.java)!!

    @Test
    fun `the ringer picks sound or vibration and do-not-disturb silences the ring unless it lets calls through`() {
        Settings.System.putInt(app.contentResolver, "vibrate_when_ringing", 0)
        assertEquals(RingSound(true, false, false, false), CallAlerts2.getSoundSettings(app))
        audio.ringerMode = AudioManager.RINGER_MODE_VIBRATE
        assertEquals(RingSound(false, true, false, false), CallAlerts2.getSoundSettings(app))

        shadowOf(manager).setNotificationPolicyAccessGranted(true)
        manager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
        manager.setNotificationPolicy(NotificationManager.Policy(0, 0, 0))
        assertEquals(RingSound(false, false, true, false), CallAlerts2.getSoundSettings(app))
        // Calls allowed through priority mode ring, and vibrate even with vibrate-when-ringing off.
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
        manager.setNotificationPolicy(NotificationManager.Policy(NotificationManager.Policy.PRIORITY_CATEGORY_CALLS, 0, 0))
        assertEquals(RingSound(true, true, false, false), CallAlerts2.getSoundSettings(app))
    }
}
