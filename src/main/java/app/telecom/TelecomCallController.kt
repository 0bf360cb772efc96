/*
 * Records system hold and resume results for a call in the config holder, mirrors the hold state
 * in the call tracker, and then invokes the sync watcher.
 */
package app.telecom

import app.background.tasks.TaskLambda
import app.call2.AppSingletonProvider
import app.call3.ActionOrigin
import app.call3.HoldResult
import app.call3.PushEvent
import app.config.ConfigHolder
import app.contacts.MappingFunction1
import app.scope.KeyScope
import app.tracking.CallStateTracker

@Suppress("UNCHECKED_CAST")
class TelecomCallController(
    val mapping: ConfigHolder,
    val tracker: CallStateTracker,
    val controlPresent: KeyScope,
    val syncWatcher: AppSingletonProvider,
) {
    fun setSystemHold(callId: String, held: Boolean) {
        if (held) mapping.updateInput(callId, PushEvent.SYSTEM_HOLD, MappingFunction1(27))
        else mapping.updateInput(callId, PushEvent.SYSTEM_HOLD, MappingFunction1(28))
        if (held) {
            // Both tracker sets change under the tracker's lock, so any reader that also locks it
            // never sees the id in one set but not the other.
            synchronized(tracker) {
                (tracker.heldCallIds as LinkedHashSet<String>).add(callId)
                (tracker.heldCallIdLog as LinkedHashSet<String>).add(callId)
            }
        } else {
            tracker.releaseHold(callId)
        }
        syncWatcher.invoke()
    }

    fun reportResumeResult(callId: String, trigger: ActionOrigin, outcome: HoldResult, platformCode: Int?) {
        mapping.updateInput(callId, PushEvent.RESUME_RESULT, TaskLambda(platformCode, trigger, outcome, 9))
        // The resume result is always stored first. The hold is cleared only for an accepted
        // outcome where controlPresent returns true, and clearing it re-runs the watcher.
        if (outcome == HoldResult.ACCEPTED && controlPresent.invoke(callId) as Boolean) {
            setSystemHold(callId, held = false)
        }
    }
}
