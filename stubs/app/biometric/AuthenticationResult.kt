// Stand-in for AndroidX biometric's BiometricPrompt.AuthenticationResult (named app.biometric.AuthenticationResult in the tree).
package app.biometric

class AuthenticationResult(val cryptoObject: v.q_2?, val authenticationType: Int)
