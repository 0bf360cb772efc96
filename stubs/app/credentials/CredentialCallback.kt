// Stand-in for AndroidX credentials' CredentialManagerCallback (named app.credentials.CredentialCallback).
package app.credentials

typealias CredentialCallback = app.listeners.AudioRequest
