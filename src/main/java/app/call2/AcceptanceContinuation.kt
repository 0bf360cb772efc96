package app.call2

import app.call3.HoldResult
import app.callscope.CallScope
import kotlinx.coroutines.CoroutineScope

/** Resumes a held call in telecom and reports whether telecom took it back as active. */
class AcceptanceContinuation(
    private val call: CallScope,
    private val onResult: (Any?, Any?) -> Any?,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onResult(if (call.setActive()) HoldResult.ACCEPTED else HoldResult.REFUSED, null)
    }
}
