package app.galvetra

import app.call2.CallNativeCodec
import app.call2.CoreVersion
import app.call2.FeatureProfile
import app.call2.PendingMsg
import io.flutter.embedding.engine.dart.DartMessenger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LatchChannelTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("arx_call_core_switch", 0)
    private val channel = "dev.flutter.pigeon.arx_call_native.ArxCallNativeHostApi.updatePending"

    private fun updatePending(messenger: DartMessenger, pending: PendingMsg): List<*> {
        var answer: Any? = null
        messenger.sendFromDart(channel, listOf(pending), CallNativeCodec()) { answer = it }
        return answer as List<*>
    }

    @Test
    fun `a tester override Dart declares is latched at the next launch, and an ineligible process may not declare`() {
        val messenger = start.AppStart().start()
        prefs.edit().clear().commit()
        val forceNew = PendingMsg(CoreVersion.OLD_CORE, 0, 50, OverrideKind.FORCE_NEW.wireName, true, 7, 1000)

        GalveTraLatches.latchStore = LatchStore(FeatureProfile(prefs), false).also { it.loadLatched(0) }
        assertEquals("store_unreadable", updatePending(messenger, forceNew)[0])
        assertEquals("invalid_pending", updatePending(messenger, forceNew.copy(bucket = 100))[0])

        GalveTraLatches.latchStore = LatchStore(FeatureProfile(prefs), true).also { it.loadLatched(0) }
        assertEquals(listOf(null), updatePending(messenger, forceNew))
        val next = LatchStore(FeatureProfile(prefs), true).loadLatched(0)
        assertEquals(GuardVersion.NEW, next.used)
        assertEquals(LoadReason.OVERRIDE, next.reason)
    }
}
