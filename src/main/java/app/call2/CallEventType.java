/*
 * Twenty-two call event kinds, from CALL_PUSH (0) to RESUME_RESULT (21). They cover pushes, system
 * call actions, audio session changes, backstop timers, ring outcomes and results. Codes run
 * without gaps in declaration order, so the highest code is one less than the constant count.
 */
package app.call2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CallEventType {
    CALL_PUSH(0), CANCEL_PUSH(1), PUSH_REJECTED(2), REPORT_RESULT(3), SYSTEM_ANSWER(4), SYSTEM_DECLINE(5), SYSTEM_END(6), SYSTEM_END_ACK(7), START_INTENT(8), START_RESULT(9), SYSTEM_MUTE(10), SYSTEM_HOLD(11), AUDIO_SESSION_ON(12), AUDIO_SESSION_OFF(13), AUDIO_ENDPOINTS_CHANGED(14), BACKSTOP_RING(15), BACKSTOP_ANSWER(16), RING_OVERRUN(17), RING_REMOVED_EARLY(18), RING_DISMISSED(19), RING_FACTS(20), RESUME_RESULT(21);

    @NotNull
    public static final CallEventTypeCompanion Companion;
    private static final EnumEntries<CallEventType> getEntries;
    /**
     * Code returned by getRaw. A new constant needs a new code, because nothing here checks that
     * codes are unique.
     */
    private final int raw;

    static {
        Companion = new CallEventTypeCompanion();
        getEntries = EnumEntriesKt.enumEntries(values());
    }

    private CallEventType(int raw) {
        this.raw = raw;
    }

    public final int getRaw() {
        return this.raw;
    }
}
