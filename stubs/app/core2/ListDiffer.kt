// Stand-in for AndroidX biometric's BiometricPrompt.AuthenticationCallback (named app.core2.ListDiffer in the tree).
package app.core2

import app.biometric.AuthenticationResult

abstract class ListDiffer {
    open fun onAuthenticationError(i: Int, message: CharSequence) {}

    open fun onAuthenticationSucceeded(auth: AuthenticationResult) {}

    open fun onAuthenticationFailed() {}
}
