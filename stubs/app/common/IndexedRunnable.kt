// Stand-in for AndroidX credentials' executor hand-offs (merged as app.common.IndexedRunnable): kinds 16 and 17 give
// the callback its result.
package app.common

import app.credentials.CredentialCallback
import app.credentials.CredentialResponse
import app.events.RequestEvent

class IndexedRunnable(val kind: Int, val callback: Any?, val value: Any?) : Runnable {
    override fun run() {
        (callback as CredentialCallback).onResult(value as? RequestEvent ?: CredentialResponse(value))
    }
}
