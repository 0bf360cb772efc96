package app.setup

import app.call3.ActionOrigin
import app.call3.HoldResult

/** Takes the result of resuming a held call. */
interface ResumeReporter {
    fun reportResumeResult(callId: String, trigger: ActionOrigin, outcome: HoldResult, platformCode: Int?)
}
