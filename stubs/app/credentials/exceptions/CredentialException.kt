// Stand-in for AndroidX credentials' GetCredentialException (named app.credentials.exceptions.CredentialException).
package app.credentials.exceptions

open class CredentialException(val type: String, val errorMessage: CharSequence?) : Exception(errorMessage?.toString())
