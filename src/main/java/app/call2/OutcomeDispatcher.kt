package app.call2

import android.content.Context
import app.call3.ReportOutcome
import app.calls.model.CallOutcome

/**
 * Takes how adding a started call to telecom ended ([CallOutcome] and a platform code) and reports
 * it for [callId] through [dispatcher]: a call telecom took is confirmed, any other leaves the pending calls.
 * Dart hears one outcome of a start: telecom returning when the call it took ends only clears the call.
 */
class OutcomeDispatcher(
    private val context: Context,
    private val callId: String,
    private val dispatcher: (Any?) -> Any?,
    private val kind: Int,
) : (Any?, Any?) -> Unit {
    private val reported = java.util.concurrent.atomic.AtomicBoolean()

    override fun invoke(outcome: Any?, detail: Any?) {
        val report = when (outcome as CallOutcome) {
            CallOutcome.OK -> ReportOutcome.REPORTED
            CallOutcome.SETUP_IN_PROGRESS -> ReportOutcome.ALREADY_HELD
            CallOutcome.PLATFORM_ERROR, CallOutcome.TIMED_OUT -> ReportOutcome.TELECOM_FAILED
            CallOutcome.UNSUPPORTED_OS -> ReportOutcome.REPORT_FAILED
        }
        synchronized(CallController) {
            val pending = CallController.pendingStore
            if (report == ReportOutcome.REPORTED) {
                pending.confirmedIds.add(callId)
            } else {
                pending.pendingCalls.remove(callId)
                pending.confirmedIds.remove(callId)
            }
        }
        if (reported.compareAndSet(false, true)) {
            CallController.reportOutcome(context, callId, report, null, (detail as Number?)?.toLong(), dispatcher)
        }
    }
}
