// AndroidX biometric's AuthenticationResult under the name auth.CompressionConfig (alias of app.biometric.AuthenticationResult).
package auth

typealias CompressionConfig = app.biometric.AuthenticationResult
