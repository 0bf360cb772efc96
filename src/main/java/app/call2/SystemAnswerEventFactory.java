/*
 * Turns a Long value into a system-answer NativeInput for one call, stamped with the current
 * uptime and wall-clock time.
 */
package app.call2;

import android.os.SystemClock;

import app.call3.CallSurface;
import app.call3.NativeInput;
import app.call3.PushEvent;
import app.call3.SystemAnswerInput;

import kotlin.jvm.functions.Function1;

/**
 * Holds the call id, the surface and three flags fixed at construction, so each invoke only needs
 * the numeric argument.
 */
public final class SystemAnswerEventFactory implements Function1 {
    public final String callId;
    public final CallSurface surface;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final boolean tertiaryFlag;

    public SystemAnswerEventFactory(String callId, CallSurface surface, boolean primaryFlag, boolean secondaryFlag, boolean tertiaryFlag) {
        super();
        this.callId = callId;
        this.surface = surface;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.tertiaryFlag = tertiaryFlag;
    }

    @Override  // kotlin.jvm.functions.Function1
    public final Object invoke(Object argument) {
        // The argument must be a non-null Long; a null or any other type fails here, before the
        // event is built.
        long value = (long)((Long)argument);
        // The SystemAnswerInput always gets true in its third position, between primaryFlag and
        // secondaryFlag; every slot not shown stays null.
        return new NativeInput(value, SystemClock.uptimeMillis(), System.currentTimeMillis(), PushEvent.SYSTEM_ANSWER, this.callId, null, null, null, null, null, null, new SystemAnswerInput(this.surface, this.primaryFlag, true, this.secondaryFlag, this.tertiaryFlag), null, null, null, null, null, null, null, null, null, null);
    }
}
