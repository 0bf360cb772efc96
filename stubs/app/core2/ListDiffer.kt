// Stand-in for AndroidX biometric's BiometricPrompt.AuthenticationCallback (named app.core2.ListDiffer in the tree); its companion carries the contact row diff that ContactOperations calls under this name.
package app.core2

import android.content.ContentProviderOperation
import app.biometric.AuthenticationResult

abstract class ListDiffer {
    open fun onAuthenticationError(i: Int, message: CharSequence) {}

    open fun onAuthenticationSucceeded(auth: AuthenticationResult) {}

    open fun onAuthenticationFailed() {}

    companion object {
        fun <T> diff(
            ops: ArrayList<ContentProviderOperation>,
            existing: List<T>,
            updated: List<T>,
            rawContactId: Long,
            dataIdOf: (T) -> Any?,
            toInsert: (T, Long) -> Any?,
            contentOf: (T) -> Any?,
            toUpdate: (T) -> Any?
        ) = diffContactRows(ops, existing, updated, rawContactId, dataIdOf, toInsert, contentOf, toUpdate)
    }
}
