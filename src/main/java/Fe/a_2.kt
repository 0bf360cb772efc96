// The call manager's resume callback under its shrunk name (Fe.a_2): kind 2 reports how resuming a held call ended.
package Fe

import app.call2.CallManager
import app.call3.ActionOrigin
import app.call3.HoldResult
import app.setup.ResumeReporter

class a_2(private val kind: Int, private val callId: Any?, private val trigger: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(outcome: Any?, platformCode: Any?): Any? {
        (CallManager.scope.value as ResumeReporter)
            .reportResumeResult(callId as String, trigger as ActionOrigin, outcome as HoldResult, platformCode as Int?)
        return Unit
    }
}
