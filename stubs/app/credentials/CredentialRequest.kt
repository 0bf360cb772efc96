// Stand-in for AndroidX credentials' GetCredentialRequest (named app.credentials.CredentialRequest).
package app.credentials

class CredentialRequest(val credentialOptions: List<Any>)

// The same request under the name the get flow's failure path uses.
typealias CredentialOperationRequest = CredentialRequest
