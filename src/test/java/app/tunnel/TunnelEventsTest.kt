package app.tunnel

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The events stream's records: stamped in order, dropped while no one listens, each event's map as Dart reads it. */
class TunnelEventsTest {
    @Test
    fun `records are stamped monotonically and dropped without a listener`() {
        var now = 1_005L
        val records = mutableListOf<Map<String, Any?>>()
        val recorder = EventRecorder({ now }, { it.run() })
        recorder.emit(StoppedEvent("user"))
        recorder.sink = { records += it }
        recorder.emit(SessionEvent("rotated", null))
        now = 1_000L
        recorder.emit(RecoveryEvent(RetryState.WAITING, "stale", 2, "rate_limited", 9_000L))
        assertEquals(listOf(
            mapOf("type" to "session", "atEpochMs" to 1_005L, "change" to "rotated"),
            mapOf("type" to "recovery", "atEpochMs" to 1_005L, "phase" to "waiting", "trigger" to "stale", "attempt" to 2L,
                "outcome" to "rate_limited", "nextAttemptEpochMs" to 9_000L),
        ), records)
    }

    @Test
    fun `events outside their vocabulary are refused`() {
        assertThrows(IllegalArgumentException::class.java) { SessionEvent("renewed", null) }
        assertThrows(IllegalArgumentException::class.java) { RecoveryEvent(RetryState.IDLE, "stale", 1) }
        assertThrows(IllegalArgumentException::class.java) { RecoveryEvent(RetryState.WAITING, "boot", 1) }
    }
}
