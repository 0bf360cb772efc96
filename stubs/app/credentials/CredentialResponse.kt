// Stand-in for AndroidX credentials' GetCredentialResponse (named app.credentials.CredentialResponse).
package app.credentials

import app.events.RequestEvent

class CredentialResponse(val credential: Any?) : RequestEvent
