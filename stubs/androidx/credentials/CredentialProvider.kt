// Stand-in for AndroidX credentials' CredentialProvider (the call the code makes).
package androidx.credentials

interface CredentialProvider {
    fun isAvailableOnDevice(): Boolean
}
