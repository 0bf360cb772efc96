package app.call3

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallLedgerTest {
    @Test
    fun `the ledger reads back what it stored, and a known call id never rings twice`() {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "ring_ledger.json")
        val now = System.currentTimeMillis()
        val ledger = CallLedger(file)
        assertTrue(ledger.addRinging(now, "c1"))
        ledger.markAnswered(now, "c1")
        ledger.markEnded(now, "c2")

        val reread = CallLedger(file)
        assertEquals(CallState.ANSWERED, reread.stateOf(now, "c1"))
        assertEquals(CallState.ENDED, reread.stateOf(now, "c2"))
        assertFalse(reread.addRinging(now, "c1"))
        assertFalse(reread.addRinging(now, "c2"))
    }
}
