// Stand-in for AndroidX credentials' CredentialProviderBeginSignInController (named app.credential.begin.SignInController).
package app.credential.begin

typealias SignInController = app.credential.signin.BeginSignInController
