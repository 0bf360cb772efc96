// Stand-in for AndroidX credentials' error hand-off (merged as app.callback.CallbackRunnable; kind 1): gives the
// callback the exception.
package app.callback

import app.credentials.CredentialCallback

class CallbackRunnable(val callback: CredentialCallback, val exception: Exception, val kind: Int) : Runnable {
    override fun run() = callback.onError(exception)
}
