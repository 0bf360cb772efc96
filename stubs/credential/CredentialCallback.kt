// Stand-in for AndroidX credentials' CredentialManagerCallback (named credential.CredentialCallback).
package credential

typealias CredentialCallback = app.credentials.CredentialCallback
