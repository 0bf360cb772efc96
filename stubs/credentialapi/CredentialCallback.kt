// Stand-in for AndroidX credentials' CredentialManagerCallback (named credentialapi.CredentialCallback).
package credentialapi

typealias CredentialCallback = app.credentials.CredentialCallback
