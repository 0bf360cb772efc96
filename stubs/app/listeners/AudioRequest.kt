// Stand-in for AndroidX credentials' CredentialManagerCallback (named app.listeners.AudioRequest in the tree): receives a request's response or its error.
package app.listeners

import app.events.RequestEvent

interface AudioRequest {
    fun onResult(result: RequestEvent)

    fun onError(error: Exception)
}
