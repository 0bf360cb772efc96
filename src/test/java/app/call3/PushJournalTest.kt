package app.call3

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushJournalTest {
    @Test
    fun `over 256 records the oldest rejected pushes are dropped, in seq order`() {
        val journal = PushJournal(File(RuntimeEnvironment.getApplication().filesDir, "push_journal"), null, null) {}
        repeat(260) {
            journal.store { seq -> NativeInput(seq, 0, 0, PushEvent.PUSH_REJECTED, "c$seq", rejectReason = PushRejectReason.values()[0]) }
        }
        val kept = journal.readAll()
        assertEquals(256, kept.size)
        assertEquals((4L until 260L).toList(), kept.map { it.seq })
    }
}
